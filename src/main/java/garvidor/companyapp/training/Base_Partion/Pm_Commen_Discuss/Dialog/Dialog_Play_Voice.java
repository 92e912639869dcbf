/*
 * Builds a player in onCreate from the link stored in ClsSharedPreference and starts it at once.
 * The play/pause button flips playWhenReady and relabels itself. onDestroy releases the player, so
 * the player lives for the life of the activity.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

/**
 * Plays the voice attachment whose link the comments list saved with setLinkVoiceComment, with
 * play/pause; closing it stops the voice.
 */
public class Dialog_Play_Voice extends AppCompatActivity {

    @BindView(R.id.tv_play_pause)
    public TextView tv_play_pause;
    public SimpleExoPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_play_voice);
        ButterKnife.bind(this);

        player = new SimpleExoPlayer.Builder(this).build();
        player.setMediaItem(MediaItem.fromUri(new ClsSharedPreference(this).getLinkVoiceComment()));
        player.prepare();
        // Playback begins as soon as the media is ready, without a tap.
        player.setPlayWhenReady(true);
    }

    @OnClick(R.id.tv_play_pause)
    public void tv_play_pause() {
        player.setPlayWhenReady(!player.getPlayWhenReady());
        // The label is read back from the player after the flip: the first text while playing, the
        // second while paused.
        tv_play_pause.setText(player.getPlayWhenReady() ? "توقف" : "پخش");
    }

    @OnClick(R.id.tv_close)
    public void tv_close() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After release the player can't be used again, so nothing may touch it past this point.
        player.release();
    }
}
