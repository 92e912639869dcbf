/*
 * Receives a link that opens this screen and forwards its first two query values to Splash. It
 * runs once from onCreate. The parameters are read by position, and their names are ignored. The
 * Splash task is started fresh, and this activity closes at once, so nothing stays on its layout.
 */
package garvidor.companyapp.training.Base_Partion;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.R;

public class Act_Callback_Link extends AppCompatActivity {

    public String typeLink,valueLink;
    /**
     * This holds the activity itself. It is set in onCreate before initiInnerLike builds the
     * Splash intent with it.
     */
    public Context contInst;



    private void initiInnerLike(){
        Uri data = getIntent().getData();
        // Only links whose full text contains this marker are parsed. Any other link, or no data
        // at all, leaves both values null, and Splash still starts.
        if (data != null && data.toString().contains("arzkaran")){
            String path = data.toString();
            // Everything after the first '?' is the query. For "…?type=news&id=12", array2 becomes
            // ["type=news","id=12"], so typeLink is "news" and valueLink is "12".
            String[] array1= path.split("\\?");
            String[] array2= array1.length > 1 ? array1[1].split("&") : new String[0];

            for (int i=0;i<array2.length;i++){
                String[] array3= array2[i].split("=");
                // A pair with no '=' value is skipped. Its position still counts, so a bad first
                // pair leaves typeLink null.
                if (array3.length > 1) {
                    if (i==0)
                        typeLink = array3[1];
                    else if (i==1)
                        valueLink = array3[1];

                }
            }

        }


        // These flags clear the existing task, so Splash becomes the only activity.
        Intent intent_splash = new Intent(contInst, Splash.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        intent_splash.putExtra("type_link",typeLink);
        intent_splash.putExtra("value_link",valueLink);
        startActivity(intent_splash);
        finish();

    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getpush);
        ButterKnife.bind(this);

        contInst = this;

        initiInnerLike();
    }






}
