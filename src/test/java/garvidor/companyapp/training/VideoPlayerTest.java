/*
 * Plays media through Act_VideoPlayer under Robolectric, with a loopback server from TestSupport
 * serving the test video. play() builds the activity and waits until the player reports a duration
 * of about three seconds, the step every playback check depends on. intent() sets the file name
 * and type extras that choose the source. The tests cover resuming offline encrypted files,
 * online, channel and HLS sources and failures, the on-screen controls and watermark, saved watch
 * statistics, and stopping running audio first.
 */
package garvidor.companyapp.training;

import static garvidor.companyapp.training.TestSupport.click;
import static garvidor.companyapp.training.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Fav_File.Dialog.Dialog_FavFile;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private Application app;
    private HttpServer server;
    private byte[] video;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every config is on unless a test changes it.
        TestSupport.configs(0, 0);
        // A fresh plain-HTTP server is started for each test and stopped in tearDown.
        server = TestSupport.serve(false);
        // The raw bytes are reused both for the encrypted offline copy and for the channel file.
        video = getClass().getResourceAsStream("/media/video.mp4").readAllBytes();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private ActivityController<Act_VideoPlayer> play(Intent intent) throws Exception {
        ActivityController<Act_VideoPlayer> controller = Robolectric.buildActivity(Act_VideoPlayer.class, intent).setup();
        Act_VideoPlayer player = controller.get();
        // idleUntil gives up after about ten seconds, so a source that never prepares fails here.
        assertTrue(idleUntil(() -> player.player.getDuration() > 0));
        // The test video lasts 3000 ms, with 150 ms of tolerance.
        assertEquals(3000, player.player.getDuration(), 150);
        return controller;
    }

    private Intent intent(String fileName, int type) {
        // In these tests type 0 is an offline encrypted file, 1 a URL, 2 a file in the channel
        // folder, and 6 an HLS URL.
        return new Intent(app, Act_VideoPlayer.class).putExtra("file_name", fileName).putExtra("type", type);
    }

    private void prefs(String key, String value) {
        // Writes to the preference file the app reads; commit() is synchronous, so the next
        // activity sees the value.
        app.getSharedPreferences("training_preference", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    @Test
    public void offlineEncryptedFilePlaysAndResumesFromTheSavedPosition() throws Exception {
        // Encrypts the video with AES in CTR mode and the app's key, under the name
        // namefileEncrtput derives, so the player can only reach the duration check by decrypting
        // it.
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Global.getkf(0).getBytes(), "AES"),
                new IvParameterSpec("0000000000000000".getBytes()));
        File dir = new File(Global.GET_DIRECTORY_FILE_VIDEO);
        dir.mkdirs();
        Files.write(new File(dir, Global.namefileEncrtput("lesson 1.mp4")).toPath(), cipher.doFinal(video));
        app.getSharedPreferences("training_preference", Context.MODE_PRIVATE).edit().putBoolean("auto_play", true).commit();

        ActivityController<Act_VideoPlayer> first = play(intent("lesson 1.mp4", 0));
        first.get().player.seekTo(1800);
        // The full pause, stop and destroy sequence runs the lifecycle steps in which the screen
        // stores its position.
        first.pause().stop().destroy();

        ActivityController<Act_VideoPlayer> second = play(intent("lesson 1.mp4", 0));
        // With auto_play on, the second screen resumes within 100 ms of the 1800 ms position.
        assertEquals(1800, second.get().player.getCurrentPosition(), 100);
        second.destroy();
    }

    @Test
    public void onlineChannelAndHlsSourcesPlay() throws Exception {
        play(intent(TestSupport.url(server, "video.mp4"), 1)).destroy();

        File channel = new File(Global.GET_DIRECTORY_FILE_CHANNEL);
        channel.mkdirs();
        // Channel files are stored unencrypted under their plain name.
        Files.write(new File(channel, "clip.mp4").toPath(), video);
        ActivityController<Act_VideoPlayer> clip = play(intent("clip.mp4", 2));
        // Pausing and resuming must leave the screen open.
        clip.pause().resume();
        assertFalse(clip.get().isFinishing());
        clip.destroy();

        HttpServer https = TestSupport.serve(true);
        play(intent(TestSupport.url(https, "playlist.m3u8"), 6)).destroy();
        https.stop(0);

        // A null file name and a missing offline file each make the screen finish with the error
        // toast; resetting the toasts keeps the second check from reading the first one's toast.
        for (Intent missingFile : new Intent[]{intent(null, 1), intent("absent.mp4", 0)}) {
            assertTrue(Robolectric.buildActivity(Act_VideoPlayer.class, missingFile).setup().get().isFinishing());
            assertEquals("خطا در محتوای فایل", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    @Test
    public void controlsResizeSpeedRotateBookmarkAndWatermark() throws Exception {
        prefs("phone", "98*9121234567");
        Intent intent = intent(TestSupport.url(server, "video.mp4"), 1)
                .putExtra("favVisibility", true).putExtra("watermarkable", 1).putExtra("name_file", "Lesson");
        ActivityController<Act_VideoPlayer> controller = play(intent);
        Act_VideoPlayer a = controller.get();
        View root = a.getWindow().getDecorView();
        ShadowTelephonyManager phone = shadowOf(a.getSystemService(TelephonyManager.class));
        // A ringing call pauses playback, so play is switched back on before the controls are
        // exercised.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(a.player.getPlayWhenReady());
        a.player.setPlayWhenReady(true);

        // Each resize click advances the mode through 1, 2, 3, 4 and back to 0, saving it each
        // time.
        for (int mode : new int[]{1, 2, 3, 4, 0}) {
            click(root, R.id.ivResizeMode);
            assertEquals(mode, a.videoplay.getResizeMode());
            assertEquals(mode, a.sharedPreference.getLastResizeMode());
        }

        click(root, R.id.tvSpeed);
        ListView list = TestSupport.popupList();
        // Item 2 of the speed menu is 1.5x, which is applied to the player, saved, and shown on
        // the label.
        list.performItemClick(null, 2, list.getItemIdAtPosition(2));
        assertEquals(1.5f, a.player.getPlaybackParameters().speed, 0.001f);
        assertEquals(1.5f, a.sharedPreference.getLastSpeedVideoPlayer(), 0.001f);
        assertEquals("1.5x", a.tvSpeed.getText().toString());

        // The rotate button alternates between sensor portrait and sensor landscape.
        click(root, R.id.screen_rotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, a.getRequestedOrientation());
        click(root, R.id.screen_rotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());

        a.player.seekTo(1200);
        // Opening the bookmark dialog pauses playback and hands the name and position to
        // Dialog_FavFile; 1200 ms is shown as "00:01".
        click(root, R.id.tv_favfile);
        assertFalse(a.player.getPlayWhenReady());
        Intent fav = shadowOf(a).getNextStartedActivity();
        assertEquals(Dialog_FavFile.class.getName(), fav.getComponent().getClassName());
        Dialog_FavFile dialog = Robolectric.buildActivity(Dialog_FavFile.class, fav).setup().get();
        assertEquals("Lesson", dialog.tv_name_file.getText().toString());
        assertEquals("00:01", dialog.tv_time_file.getText().toString());
        click(dialog.getWindow().getDecorView(), R.id.tv_save);
        DbAdapter db = new DbAdapter(app).open();
        try (Cursor cursor = db.db.rawQuery("SELECT name, type, time, final_time FROM fav_file", null)) {
            assertTrue(cursor.moveToFirst());
            // The saved row holds the name, type 1, position 1200 and duration 3000.
            assertEquals("Lesson|1|1200|3000", cursor.getString(0) + "|" + cursor.getString(1) + "|" + cursor.getString(2) + "|" + cursor.getString(3));
        }
        db.close();

        assertEquals(View.VISIBLE, a.rlSizeWaterMark.getVisibility());
        SurfaceHolder holder = ((SurfaceView) a.videoplay.getVideoSurfaceView()).getHolder();
        // Robolectric's surface never reports a size, so each callback is called with 320 by 180,
        // which drives the watermark layout.
        for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) a.videoplay.getVideoSurfaceView()).getFakeSurfaceHolder().getCallbacks())
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 320, 180);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The watermark shows the phone preference from the part after the asterisk, inside a
        // container sized to the 320 width.
        assertEquals("09121234567", a.waterMark.text);
        assertEquals(a.rlSizeWaterMark, a.waterMark.getParent());
        assertEquals(320, a.rlSizeWaterMark.getLayoutParams().width);
        controller.destroy();
        // Call-state changes after destroy must not fail.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);

        // With config type 20 off, the bookmark row and the watermark are both hidden.
        TestSupport.configs(20, 0);
        ActivityController<Act_VideoPlayer> hidden = play(intent(TestSupport.url(server, "video.mp4"), 1));
        assertEquals(View.GONE, hidden.get().rl_favfile.getVisibility());
        assertEquals(View.GONE, hidden.get().rlSizeWaterMark.getVisibility());
        hidden.destroy();
    }

    @Test
    public void closingSavesWatchStatisticsFirstThenUpdatesThem() throws Exception {
        prefs("uuid", "user-1");
        Intent intent = intent(TestSupport.url(server, "video.mp4"), 1).putExtra("id_file", "file-7");
        ActivityController<Act_VideoPlayer> watched = play(intent);
        // Waits until watch times have been recorded, so closing has statistics to save.
        assertTrue(idleUntil(() -> !watched.get().arrayTime.isEmpty()));
        watched.destroy();
        DbAdapter db = new DbAdapter(app).open();
        Obj_ViewFile first = db.SELECT_ViewFile("user-1", "file-7");
        // The first close inserts a row with one view, the online source, the video type, an array
        // of watch times and a positive percent.
        assertEquals(1, first.count_view);
        assertEquals("online", first.source);
        assertEquals("video", first.type_file);
        assertTrue(first.getArrayWatchTime().matches("\\[\\d.*"));
        assertTrue(Integer.parseInt(first.percent_watch) > 0);

        play(intent).destroy();
        // A second viewing updates the same user and file row, raising the count to 2.
        Obj_ViewFile second = db.open().SELECT_ViewFile("user-1", "file-7");
        assertEquals(2, second.count_view);
        db.close();
    }

    @Test
    public void runningAudioIsStoppedFirstOrTheScreenCloses() throws Exception {
        TestSupport.playerServiceRunning();

        ActivityController<Act_VideoPlayer> yes = Robolectric.buildActivity(Act_VideoPlayer.class, intent(TestSupport.url(server, "video.mp4"), 1)).setup();
        ((Dialog_Custom) ShadowDialog.getLatestDialog()).tvOk.performClick();
        // Confirming the dialog sends the stop action to the audio service, and the video still
        // prepares afterwards.
        assertEquals("garvidor.company.training.component.action.stopservicep", shadowOf(app).getNextStartedService().getAction());
        assertTrue(idleUntil(() -> yes.get().player.getDuration() > 0));
        yes.destroy();

        Act_VideoPlayer no = Robolectric.buildActivity(Act_VideoPlayer.class, intent(TestSupport.url(server, "video.mp4"), 1)).setup().get();
        ((Dialog_Custom) ShadowDialog.getLatestDialog()).tvCancel.performClick();
        assertTrue(no.isFinishing());
        // Cancelling finishes the screen before a player is created, so the field stays null.
        assertEquals(null, no.player);
    }
}
