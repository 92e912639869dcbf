/*
 * On creation, parses the raw configs resource with Gson into the static CONFIGS list that other
 * screens index by position. Its base context is wrapped by ViewPump, so the layouts it inflates
 * pass through the interceptors set up in App.
 */
package garvidor.companyapp.training.Base_Partion.Splash;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.R;

public class Splash extends AppCompatActivity {

    /**
     * Entry i holds the config of type i + 1; the screens read it by position.
     */
    public static List<Obj_Configs> CONFIGS = new ArrayList<>();

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // The whole list is replaced, so any reference taken to the previous list does not see the
        // new entries.
        CONFIGS = new Gson().fromJson(new InputStreamReader(getResources().openRawResource(R.raw.configs)),
                new TypeToken<List<Obj_Configs>>() {
                }.getType());
    }
}
