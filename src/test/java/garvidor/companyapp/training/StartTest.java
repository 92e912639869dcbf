/*
 * Checks that the manifest's launch intent opens Splash and that creating Splash fills the static
 * CONFIGS list. Clearing the list first means its final contents can only come from Splash itself.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garvidor.companyapp.training.Base_Partion.Splash.Splash;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsSplashAndFillsTheConfigs() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        Splash.CONFIGS.clear();

        Robolectric.buildActivity(Splash.class, launch).setup();

        // Expects 23 entries with types 1 to 23 in order, each with status 1, the same all-on set
        // that TestSupport.configs builds.
        assertEquals(23, Splash.CONFIGS.size());
        for (int i = 0; i < 23; i++) {
            assertEquals(i + 1, Splash.CONFIGS.get(i).getType());
            assertEquals(1, Splash.CONFIGS.get(i).getStatus());
        }
    }
}
