/*
 * Drives the settings screen under Robolectric and checks what its switches, font choice and
 * delete rows save or remove. Each check opens a fresh Act_Setting through open(), so a value seen
 * on a second instance proves it was stored rather than held in the view. seed() fills the files
 * and fav_file tables with one row for each type 0 to 3 and puts a file in each media folder.
 * delete() runs one confirm-and-restart flow, and types() reads back which types remain as a
 * sorted digit string.
 */
package garvidor.companyapp.training;

import static garvidor.companyapp.training.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import garvidor.companyapp.training.Base_Partion.Act_Setting;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Service.PlayerService;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private Application app;
    /**
     * Reads the same store the screen writes, so the tests can check the saved font size directly.
     */
    private ClsSharedPreference prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = new ClsSharedPreference(app);
        // Type 0 matches none of the config types 1 to 23, so every config stays on before each
        // test.
        TestSupport.configs(0, 0);
    }

    private Act_Setting open() {
        // setup() runs create, start and resume, so the switches already show their saved state
        // when the test reads them.
        return Robolectric.buildActivity(Act_Setting.class).setup().get();
    }

    private static Dialog_Custom dialog() {
        // Throws ClassCastException if the most recent dialog is not a Dialog_Custom.
        return (Dialog_Custom) ShadowDialog.getLatestDialog();
    }

    @Test
    public void switchesAreSavedAndShownAgain() {
        Act_Setting first = open();
        // The defaults are autoplay off and crash reporting on.
        assertFalse(first.swType_autoplay.isChecked());
        assertTrue(first.scCrash.isChecked());
        first.swType_autoplay.performClick();
        first.scCrash.performClick();
        // Turning the crash switch off disables the crash handler's live config at once, not only
        // the stored flag.
        assertFalse(CustomActivityOnCrash.getConfig().isEnabled());

        Act_Setting second = open();
        assertTrue(second.swType_autoplay.isChecked());
        assertFalse(second.scCrash.isChecked());
    }

    private float splashTextSize(Intent intent) {
        // Launching Splash from the restart intent and reading the first TextView's size shows
        // which font size the app applies after a restart.
        Splash splash = Robolectric.buildActivity(Splash.class, intent).setup().get();
        return TestSupport.find(splash.getWindow().getDecorView(), TextView.class).getTextSize();
    }

    @Test
    public void fontSizeIsSavedAndTheRestartedAppShowsIt() {
        Act_Setting medium = open();
        // Medium is the default choice; submitting it gives the baseline size that the large and
        // small runs are compared against.
        assertTrue(medium.rb_medium.isChecked());
        click(medium.getWindow().getDecorView(), R.id.tv_submit);
        float mediumSize = splashTextSize(shadowOf(medium).getNextStartedActivity());

        Act_Setting large = open();
        click(large.getWindow().getDecorView(), R.id.tv_large);
        click(large.getWindow().getDecorView(), R.id.tv_submit);
        assertEquals("Large", prefs.get_font_size());
        // Submitting a new size finishes the settings screen and starts Splash, as the next lines
        // check.
        assertTrue(large.isFinishing());
        Intent restart = shadowOf(large).getNextStartedActivity();
        assertEquals(Splash.class.getName(), restart.getComponent().getClassName());
        assertTrue(splashTextSize(restart) > mediumSize);

        Act_Setting small = open();
        assertTrue(small.rb_large.isChecked());
        small.rb_small.performClick();
        click(small.getWindow().getDecorView(), R.id.tv_submit);
        assertEquals("Small", prefs.get_font_size());
        assertTrue(splashTextSize(shadowOf(small).getNextStartedActivity()) < mediumSize);
    }

    private DbAdapter seed() throws Exception {
        DbAdapter db = new DbAdapter(app).open();
        db.DELETE_ALL_DATA_TABLE("files");
        db.DELETE_ALL_DATA_TABLE("fav_file");
        for (int type = 0; type < 4; type++) {
            // type is bound as text, so the ORDER BY in types() sorts the single digits 0 to 3 in
            // numeric order.
            db.db.execSQL("INSERT INTO files (name, type) VALUES (?, ?)", new Object[]{"f" + type, String.valueOf(type)});
            Obj_File fav = new Obj_File();
            fav.type = type;
            db.INSERT_Fav(fav, "0");
        }
        for (String dir : new String[]{Global.GET_DIRECTORY_FILE_VIDEO, Global.GET_DIRECTORY_FILE_VOICE_DELETE,
                Global.GET_DIRECTORY_FILE_PDF_DELETE, Global.GET_DIRECTORY_FILE_IMAGE, Global.GET_DIRECTORY_FILE_CHANNEL}) {
            new File(dir).mkdirs();
            // One file per folder makes the folder non-empty, so a passing exists() check
            // afterwards shows that the delete removed contents as well as the folder.
            new File(dir, "a.bin").createNewFile();
        }
        return db;
    }

    private String types(DbAdapter db, String table) {
        StringBuilder types = new StringBuilder();
        // Concatenates the sorted type column, e.g. "023" once the type 1 rows are gone, and ""
        // for an empty table.
        try (Cursor cursor = db.open().db.rawQuery("SELECT type FROM " + table + " ORDER BY type", null)) {
            while (cursor.moveToNext())
                types.append(cursor.getString(0));
        }
        return types.toString();
    }

    private Act_Setting delete(int row) {
        Act_Setting a = open();
        click(a.getWindow().getDecorView(), row);
        // Checks the fixed ending of the confirmation text before confirming, so a click that
        // opened some other dialog fails here.
        assertTrue(dialog().tvMessage.getText().toString().endsWith("حذف شود؟"));
        dialog().tvOk.performClick();
        // Every confirmed delete restarts the app at Splash.
        assertEquals(Splash.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        return a;
    }

    @Test
    public void eachKindIsDeletedAfterItsDialog() throws Exception {
        DbAdapter db = seed();
        delete(R.id.rlDeleteVideo);
        assertEquals("تمامی فایل های ویدیویی حذف گردید", ShadowToast.getTextOfLatestToast());
        // The video delete removes type 1 from both tables, turning "0123" into "023", and removes
        // only the video folder.
        assertEquals("023", types(db, "files"));
        assertEquals("023", types(db, "fav_file"));
        assertFalse(new File(Global.GET_DIRECTORY_FILE_VIDEO).exists());
        assertTrue(new File(Global.GET_DIRECTORY_FILE_VOICE_DELETE).exists());

        delete(R.id.rlDeletePdf);
        // The PDF delete removes type 3 from files but leaves fav_file at "023", so this delete
        // does not touch bookmarks.
        assertEquals("02", types(db, "files"));
        assertEquals("023", types(db, "fav_file"));
        assertFalse(new File(Global.GET_DIRECTORY_FILE_PDF_DELETE).exists());

        // The channel delete removes only its folder: the image folder and the table rows stay.
        delete(R.id.rlDeleteChanal);
        assertFalse(new File(Global.GET_DIRECTORY_FILE_CHANNEL).exists());
        assertTrue(new File(Global.GET_DIRECTORY_FILE_IMAGE).exists());
        assertEquals("02", types(db, "files"));

        // A plain file where the folder should be: listFiles gives null.
        assertTrue(new File(Global.GET_DIRECTORY_FILE_CHANNEL).createNewFile());
        delete(R.id.rlDeleteChanal);
        assertFalse(new File(Global.GET_DIRECTORY_FILE_CHANNEL).exists());

        // Reseeding refills both tables; deleting everything empties them and removes the parent
        // delete folder together with the video folder.
        seed();
        delete(R.id.rlDeleteAll);
        assertEquals("", types(db, "files") + types(db, "fav_file"));
        assertFalse(new File(Global.GET_DIRECTORY_FILE_DELETE).exists());
        assertFalse(new File(Global.GET_DIRECTORY_FILE_VIDEO).exists());

        seed();
        // The test's handle is closed first so that the full data wipe can remove the database
        // file.
        db.close();
        delete(R.id.tv_all_data);
        assertFalse(app.getDatabasePath(DbAdapter.DATABASE_NAME).exists());
        // A new adapter over the removed file returns no rows, so the database comes back empty.
        assertEquals("", types(new DbAdapter(app), "files"));
    }

    @Test
    public void runningAudioIsAskedToStopBeforeEachDelete() throws Exception {
        // With the player service reported as running, every delete row first shows the
        // stop-playback dialog; cancelling starts no service and removes no rows.
        TestSupport.playerServiceRunning();
        DbAdapter db = seed();
        Act_Setting a = open();
        for (int row : new int[]{R.id.rlDeleteAll, R.id.rlDeleteVideo, R.id.rlDeleteVoice, R.id.rlDeletePdf,
                R.id.rlDeleteImage, R.id.rlDeleteChanal, R.id.tv_all_data}) {
            click(a.getWindow().getDecorView(), row);
            assertEquals("توقف پخش", dialog().tvTitle.getText().toString());
            dialog().tvCancel.performClick();
        }
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("0123", types(db, "files"));

        click(a.getWindow().getDecorView(), R.id.rlDeleteVoice);
        // Confirming the stop dialog sends ACTION_STOP to the player service; a second dialog then
        // confirms the voice delete itself, which removes type 2 and leaves "013".
        dialog().tvOk.performClick();
        assertEquals(PlayerService.ACTION_STOP, shadowOf(app).getNextStartedService().getAction());
        dialog().tvOk.performClick();
        assertEquals("013", types(db, "files"));
    }

    @Test
    public void channelRowIsHiddenByConfig23() {
        // The channel row shows while every config is on; turning config type 23 off hides it on
        // the next screen.
        assertEquals(View.VISIBLE, open().cl_chanal.getVisibility());
        TestSupport.configs(23, 0);
        assertEquals(View.GONE, open().cl_chanal.getVisibility());
    }
}
