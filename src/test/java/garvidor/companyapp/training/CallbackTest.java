/*
 * Robolectric tests for the two link-handling activities. Each is launched with a VIEW intent for
 * a link, must finish itself and must restart the splash screen in a fresh task. The tests check
 * which link values reach the splash intent as extras and, for payment returns, what ends up in
 * shared preferences.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import garvidor.companyapp.training.Base_Partion.Act_Callback_Link;
import garvidor.companyapp.training.Base_Partion.Act_Callback_Peyment;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;

@RunWith(RobolectricTestRunner.class)
public class CallbackTest {

    /**
     * setup drives the activity through create, start and resume, so its launch work has run. The
     * flag mask allows other flags besides the two required ones. The splash intent is returned so
     * callers can check its extras.
     */
    private static Intent follow(Class<? extends Activity> callback, String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Activity activity = Robolectric.buildActivity(callback, view).setup().get();
        assertTrue(activity.isFinishing());
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        return splash;
    }

    @Test
    public void deepLinkReopensSplashWithItsValues() throws Exception {
        // The text that the callback looks for in a link, as its source writes it.
        String source = new String(Files.readAllBytes(Paths.get("src/main/java/garvidor/companyapp/training/Base_Partion/Act_Callback_Link.java")), "UTF-8");
        // Takes the first string literal after contains(" in the activity's source. The path is
        // relative, so the test must run with the module directory as its working directory.
        String check = source.split("contains\\(\"")[1].split("\"")[0];

        Intent splash = follow(Act_Callback_Link.class, "https://" + check + ".example/open?type=course&value=42");
        assertEquals("course", splash.getStringExtra("type_link"));
        assertEquals("42", splash.getStringExtra("value_link"));

        // A host without that text still restarts the splash screen but passes no extras.
        Intent other = follow(Act_Callback_Link.class, "https://other.example/open?type=course&value=42");
        assertNull(other.getStringExtra("type_link"));
        assertNull(other.getStringExtra("value_link"));

        // A matching host with no query yields no type extra.
        assertNull(follow(Act_Callback_Link.class, "https://" + check + ".example/open").getStringExtra("type_link"));
    }

    @Test
    public void paymentReturnSavesTheWalletAndClearsTheTypeOnFailure() {
        String appkey = RuntimeEnvironment.getApplication().getString(R.string.appkey);
        ClsSharedPreference prefs = new ClsSharedPreference(RuntimeEnvironment.getApplication());

        // The app's appkey string is the link scheme. status=1 passes type and value through and
        // stores the wallet amount.
        Intent paid = follow(Act_Callback_Peyment.class, appkey + "://pay?type=course&value=42&wallet=5000&balance=700&status=1");
        assertEquals("course", paid.getStringExtra("type_link"));
        assertEquals("42", paid.getStringExtra("value_link"));
        assertEquals("5000", prefs.preferences.getString("wallet", null));

        // A status of -1 blanks the type but keeps the value. The wallet is still saved, with 4000
        // overwriting the 5000 from the previous link.
        Intent failed = follow(Act_Callback_Peyment.class, appkey + "://pay?type=course&value=42&wallet=4000&balance=700&status=-1");
        assertEquals("", failed.getStringExtra("type_link"));
        assertEquals("42", failed.getStringExtra("value_link"));
        assertEquals("4000", prefs.preferences.getString("wallet", null));

        // An extra query parameter blanks the type even with status=1.
        Intent extra = follow(Act_Callback_Peyment.class, appkey + "://pay?type=course&value=42&wallet=4000&balance=700&status=1&more=1");
        assertEquals("", extra.getStringExtra("type_link"));

        assertNull(follow(Act_Callback_Peyment.class, appkey + "://pay").getStringExtra("type_link"));
    }
}
