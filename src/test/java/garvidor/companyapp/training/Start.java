/*
 * Runs one activity from the manifest under Robolectric and reports what it shows, for inspection
 * by hand rather than with assertions. start() resolves the activity from the system properties,
 * builds the intent, and runs the main looper for about a second. It then prints the visible
 * texts, any open dialog and every activity started, and renders the decor view to a PNG under
 * target. printTexts walks the view tree depth first and skips hidden subtrees.
 */
package garvidor.companyapp.training;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command of the README: runs one screen of the app in Robolectric, its host here.
 * -Dactivity names it (default the launcher, Splash), -Ddata gives the intent's link and
 * -Dextras its extras as key=value pairs split by commas (key:int=1, key:bool=true for others).
 * Prints the visible texts and the activity that the screen started next, and writes a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "Splash");
        Class<? extends Activity> activityClass = null;
        // Matches either the full class name or the part after a dot, so "Splash" finds the class
        // in its package; if several activities match, the last one in the manifest wins.
        for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities)
            if (info.name.equals(name) || info.name.endsWith("." + name))
                activityClass = Class.forName(info.name).asSubclass(Activity.class);
        if (activityClass == null)
            throw new IllegalArgumentException("no activity " + name + " in the manifest");

        String data = System.getProperty("data", "");
        // With no link the intent is a plain ACTION_MAIN, as the launcher sends; otherwise it is
        // ACTION_VIEW carrying the parsed URI.
        Intent intent = data.isEmpty() ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(data));
        // An empty property splits into one empty string, which the contains check then skips.
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (!extra.contains("="))
                continue;
            // Splits at the first '=' only, so a value may itself contain '='.
            String key = extra.substring(0, extra.indexOf('=')), value = extra.substring(extra.indexOf('=') + 1);
            // For example, "count:int=3" puts the int 3 under "count"; the 4 and 5 characters
            // removed are ":int" and ":bool".
            if (key.endsWith(":int"))
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            else if (key.endsWith(":bool"))
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            else
                intent.putExtra(key, value);
        }

        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // A hundred rounds of idling plus 10 ms sleeps give roughly a second for background
        // results to be posted back and run on the main thread.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("SCREEN " + activityClass.getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("DIALOG");
            printTexts(dialog.getWindow().getDecorView());
        }
        // Drains the queue of started activities; intents with no component are skipped, so their
        // class name is never read.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; )
            if (next.getComponent() != null)
                System.out.println("STARTED " + next.getComponent().getClassName() + " " + (next.getExtras() == null ? "" : next.getExtras()));

        // Math.max keeps both sides at least 1, because createBitmap rejects a zero width or
        // height from a view that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-" + activityClass.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is hidden, so a whole hidden subtree is
        // skipped at its root.
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
