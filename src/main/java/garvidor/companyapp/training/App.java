package garvidor.companyapp.training;

import android.app.Application;
import android.util.TypedValue;
import android.widget.TextView;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.ViewPump;

import garvidor.companyapp.training.Component.ClsSharedPreference;

/**
 * Applies the saved settings at start: the font size to every TextView that the screens inflate
 * through ViewPump, and the crash-report choice to CaocConfig.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ClsSharedPreference sharedPreference = new ClsSharedPreference(this);
        ViewPump.init(ViewPump.builder().addInterceptor(chain -> {
            InflateResult result = chain.proceed(chain.request());
            if (result.view() instanceof TextView) {
                // Read at each inflation, so a size chosen in the settings shows on the next screen.
                String fontSize = sharedPreference.get_font_size();
                float scale = fontSize.equals("Small") ? 0.85f : fontSize.equals("Large") ? 1.2f : 1f;
                TextView textView = (TextView) result.view();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
            }
            return result;
        }).build());
        CaocConfig.Builder.create().enabled(sharedPreference.getCheckCrashReport()).apply();
    }
}
