/*
 * Robolectric tests of the comment list adapter in each of its types. Helpers build comment models
 * with optional attachments and admin replies, then show them in a RecyclerView inside a bare
 * activity. The tests check the bound text, colours and visibilities, and the like callback with
 * and without a stored user id. They also check the voice player flow against a local HTTP server,
 * including stopping a running player service, and the video player launches. Preferences written
 * by prefs decide the login state and the base file URL.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Comment;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Service.PlayerService;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // all rows laid out
public class CommentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppCompatActivity activity;
    /**
     * Positions reported by the adapter's like listener, in tap order. It starts empty in each
     * test because JUnit creates a new instance per test method.
     */
    private final List<Integer> likes = new ArrayList<>();

    /**
     * Type codes as the asserts use them: 0 no attachment, 1 video, 2 voice.
     */
    private static Obj_File file(int type, String path) {
        Obj_File file = new Obj_File();
        file.type = type;
        file.path = path;
        return file;
    }

    private static Obj_Message message(String text, int vote, Obj_File file) {
        Obj_Message msg = new Obj_Message();
        msg.description = text;
        msg.created_at = "1400/01/02";
        msg.likes_count = 7;
        msg.vote_status = vote;
        msg.file = file;
        // Obj_User and Obj_Answer are inner classes, so each needs the enclosing message instance
        // to be constructed.
        msg.user = msg.new Obj_User();
        msg.user.name = "ali";
        msg.user.family = "rezaei";
        return msg;
    }

    /**
     * The binding test shows a reply only when its uuid is non-null: a null uuid hides the reply
     * row.
     */
    private static Obj_Message reply(Obj_Message msg, String uuid, Obj_File file) {
        msg.answerComment = msg.new Obj_Answer();
        msg.answerComment.uuid = uuid;
        msg.answerComment.description = "answer";
        msg.answerComment.file = file;
        return msg;
    }

    /**
     * Each call builds a new activity and stores it in the field, so nextActivity reads the
     * launches of the latest show. Idling the main looper lets the RecyclerView lay out its rows
     * before holders are looked up.
     */
    private RecyclerView show(Adapter_Comment.Type type, Obj_Message... messages) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Adapter_Comment adapter = new Adapter_Comment(activity, type);
        adapter.setData(new ArrayList<>(Arrays.asList(messages)));
        adapter.setListener((position, list, tvLike, loading) -> likes.add(position));
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    private static Adapter_Comment.ItemViewHolder row(RecyclerView rv, int position) {
        return (Adapter_Comment.ItemViewHolder) rv.findViewHolderForAdapterPosition(position);
    }

    /**
     * Writes directly to the preference file the app reads. An empty uuid counts as logged out,
     * and file_url is the base that attachment paths are appended to.
     */
    private void prefs(String uuid, String fileUrl) {
        app.getSharedPreferences("training_preference", Context.MODE_PRIVATE).edit()
                .putString("uuid", uuid).putString("file_url", fileUrl).commit();
    }

    /**
     * Idles after the click so posted work, such as showing a dialog, is done before the asserts
     * run.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started intent, so each call consumes one launch.
     */
    private Intent nextActivity(Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void bindsTextLikesAttachmentAndReplyInBothTypes() {
        // The same expectations hold for every type, except for how a row without an attachment
        // hides its bottom bar.
        for (Adapter_Comment.Type type : Adapter_Comment.Type.values()) {
            RecyclerView rv = show(type,
                    reply(message("voice note", 1, file(2, "a.m4a")), "r1", file(0, "")),
                    reply(message("video note", 0, file(1, "b.mp4")), null, null),
                    message("plain", 0, file(0, "")));

            Adapter_Comment.ItemViewHolder voice = row(rv, 0), video = row(rv, 1), plain = row(rv, 2);
            assertEquals("ali rezaei", voice.tvName.getText().toString());
            assertEquals("voice note", voice.tvText.getText().toString());
            assertEquals("1400/01/02", voice.tvTime.getText().toString());
            assertEquals("7", voice.tvFav.getText().toString());
            // The expected initial is A for the user named ali rezaei.
            assertEquals("A", voice.tvTitleImage.getText().toString());
            // vote_status 1 colours the like count with the primary colour; 0 colours it gray.
            assertEquals(app.getColor(R.color.colorPrimary), voice.tvFav.getCurrentTextColor());
            assertEquals(app.getColor(R.color.gray_afafaf), video.tvFav.getCurrentTextColor());

            assertEquals(View.VISIBLE, voice.clBottomView.getVisibility());
            assertEquals("فایل صوتی", voice.tvTypeFile.getText().toString());
            assertEquals(View.VISIBLE, video.clBottomView.getVisibility());
            assertEquals("فایل ویدئویی", video.tvTypeFile.getText().toString());
            // The list type removes the bar from layout (GONE); the other type keeps its space
            // (INVISIBLE).
            assertEquals(type == Adapter_Comment.Type.list ? View.GONE : View.INVISIBLE,
                    plain.clBottomView.getVisibility());

            assertEquals(View.VISIBLE, voice.llReplay.getVisibility());
            assertEquals("answer", voice.tv_contentAdmin.getText().toString());
            assertEquals(View.GONE, video.llReplay.getVisibility());
            assertEquals(View.GONE, plain.llReplay.getVisibility());
        }
    }

    @Test
    public void likeGoesToListenerWhenLoggedInElseAsksToLogIn() {
        prefs("user-1", "");
        RecyclerView rv = show(Adapter_Comment.Type.list, message("one", 0, file(0, "")), message("two", 0, file(0, "")));

        // Logged in: the tap reaches the listener with position 1.
        tap(row(rv, 1).tvFav);
        assertEquals(Collections.singletonList(1), likes);

        prefs("", "");
        // Logged out: the listener is not called. A login dialog opens instead, and its OK button
        // starts the login screen.
        tap(row(rv, 0).tvFav);
        assertEquals(1, likes.size());
        Dialog_Custom login = (Dialog_Custom) ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        tap(login.tvOk);
        nextActivity(Act_Login.class);
    }

    @Test
    public void voicePlaysFromFileUrlOrAsksToStopTheRunningPlayer() throws Exception {
        // Files are served over HTTP for the whole test, and the finally block stops the server.
        HttpServer server = TestSupport.serve(false);
        try {
            prefs("", TestSupport.url(server, ""));
            RecyclerView rv = show(Adapter_Comment.Type.list, message("voice", 0, file(2, "voice.m4a")));

            tap(row(rv, 0).tvPlay);
            // The tap stores the full URL, base plus path, in preferences and then starts the
            // voice dialog.
            assertEquals(TestSupport.url(server, "voice.m4a"), new ClsSharedPreference(app).getLinkVoiceComment());
            ActivityController<Dialog_Play_Voice> voice =
                    Robolectric.buildActivity(Dialog_Play_Voice.class, nextActivity(Dialog_Play_Voice.class)).setup();
            // Preparation is asynchronous, so the test idles until the player knows the duration.
            // The served file should last about 2000 ms, give or take 100.
            assertTrue(TestSupport.idleUntil(() -> voice.get().player.getDuration() > 0));
            assertEquals(2000, voice.get().player.getDuration(), 100);
            // After the dialog is destroyed, the player service is expected to still run; the next
            // line reads its component.
            voice.pause().stop().destroy();

            ComponentName player = TestSupport.playerServiceRunning();
            // While the service runs, a tap opens no player at once but shows a confirm dialog.
            // Its OK sends the stop action to that exact service component and then opens the
            // voice dialog.
            tap(row(rv, 0).tvPlay);
            assertNull(shadowOf(activity).getNextStartedActivity());
            tap(((Dialog_Custom) ShadowDialog.getLatestDialog()).tvOk);
            Intent stopRequest = shadowOf(app).getNextStartedService();
            assertEquals(player, stopRequest.getComponent());
            assertEquals(PlayerService.ACTION_STOP, stopRequest.getAction());
            nextActivity(Dialog_Play_Voice.class);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void videoOfCommentAndOfReplyOpensThePlayer() {
        // Only a base URL is set and no server runs, because this test checks the launch intents,
        // not playback.
        prefs("", "http://cdn/");
        RecyclerView rv = show(Adapter_Comment.Type.train,
                reply(message("video", 0, file(1, "clip.mp4")), "r1", file(1, "reply.mp4")),
                reply(message("empty", 0, file(0, "")), "r2", file(1, "")));
        // The second row has no attachment and a reply with an empty path, so its reply video
        // control is hidden.
        assertEquals(View.GONE, row(rv, 1).cl_Play_video.getVisibility());

        opensVideo(row(rv, 0).tvPlay, "http://cdn/clip.mp4");
        opensVideo(row(rv, 0).tv_play_video, "http://cdn/reply.mp4");
    }

    /**
     * Video launches carry type 1 and the full URL under file_name.
     */
    private void opensVideo(View play, String fileName) {
        tap(play);
        Intent video = nextActivity(Act_VideoPlayer.class);
        assertEquals(1, video.getIntExtra("type", 0));
        assertEquals(fileName, video.getStringExtra("file_name"));
    }
}
