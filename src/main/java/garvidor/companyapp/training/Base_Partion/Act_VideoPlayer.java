/*
 * Plays a training video in one of four source modes chosen by the "type" intent extra. The
 * default is a stored file that is AES/CTR-encrypted and decrypted while it plays. Type 1 is a
 * progressive stream read through an HttpProxyCacheServer cache, type 2 is a plain local channel
 * file, and type 6 is an HLS stream. onCreate sets the window flags and calls
 * checkRunningAudioPlayer, which runs initi either at once or after the user agrees to stop
 * PlayerService; initi reads the intent extras, builds the SimpleExoPlayer and wires the resize
 * and speed controls. When an id_file is present, a background thread records which seconds were
 * watched, and onDestroy stores them through DbAdapter. The nested DownloadFileAsync decrypts the
 * same stored file into the public Downloads folder.
 */
package garvidor.companyapp.training.Base_Partion;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.Base_Partion.Fav_File.Dialog.Dialog_FavFile;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.WaterMarkMovable;
import garvidor.companyapp.training.Component.ZoomableExoPlayerView;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;
import garvidor.companyapp.training.utils.EncryptedFileDataSourceFactory;

/**
 * Registers itself with its own player as both Player.EventListener and VideoListener at the end
 * of initi; the callbacks drive the loading spinner and resize the watermark overlay to the video
 * surface.
 */
public class Act_VideoPlayer extends AppCompatActivity implements Player.EventListener, VideoListener {

    /**
     * Algorithm and transformation used by playVideoWithDecrypteOffline; DownloadFileAsync repeats
     * the same literals so that both decrypt a stored file the same way.
     */
    public static final String AES_ALGORITHM = "AES";
    public static final String AES_TRANSFORMATION = "AES/CTR/NoPadding";
    public static int PAUSE_TIME_OUT = 5000;
    /**
     * Initialised in decrypt mode and handed, with the key and IV specs, to
     * EncryptedFileDataSourceFactory for the offline mode.
     */
    public Cipher mCipher;
    @BindView(R.id.exo_player_view)
    public ZoomableExoPlayerView videoplay;
    @BindView(R.id.pb_loading)
    public ProgressBar pb_loading;
    @BindView(R.id.tv_favfile)
    public TextView tv_favfile;
    @BindView(R.id.rl_favfile)
    public RelativeLayout rl_favfile;
    @BindView(R.id.tvWait)
    public TextView tvWait;
    @BindView(R.id.rlSizeWaterMark)
    public RelativeLayout rlSizeWaterMark;
    public Context contInst;
    /**
     * Set in onPause; onResume repositions the player only when it is true, so the first onResume
     * after onCreate skips that block.
     */
    public boolean pause_video = false;
    public String file_name;
    /**
     * Source mode from the intent: 1 is a proxied progressive stream, 2 is a local channel file, 6
     * is HLS, and any other value, including a missing extra (0), is the encrypted offline file.
     */
    public int type;
    public DbAdapter dbAdapter;
    public String id_file, time_file, name_file, id_course, img_course, id_train, img_train, img_file;
    public String name_course, name_train;
    public ClsSharedPreference sharedPreference;
    public Dialog_Custom Dialog_CustomeInst;
    public String end_date = "", start_date = "";
    /**
     * Playback offset in milliseconds, loaded from the view record in checkIsExistItem, passed to
     * seekTo in getTime, overwritten in onPause and written back in saveTimes.
     */
    public int time_video = 0;
    /**
     * Holds the "watermarkable" extra; initiWaterMark shows the overlay only for 1, while initi
     * shows it for any non-zero value.
     */
    public int hasWaterMark = -1;
    public List<Obj_Configs> configs;
    public Handler handler = new Handler();
    public Runnable pendingRunnable;
    /**
     * Resume offset in milliseconds, filled by selectById or onPause and used by seekTo in
     * playVideoWithDecrypteOffline and onResume.
     */
    public long position = 0;
    public DataSource.Factory dataSourceFactory;
    public DefaultBandwidthMeter bandwidthMeter;
    public MediaSource mediaSource;
    public SimpleExoPlayer player;
    public HttpProxyCacheServer proxy;
    public ExoTrackSelection.Factory trackSelectionFactory;
    public TrackSelector trackSelector;
    public ImageView ivResizeMode;
    public TextView tvSpeed;
    /**
     * Distinct whole seconds sampled while playWhenReady was true; its size divided by the
     * duration in seconds gives the watched percentage. It is written from timeThread and read on
     * the main thread.
     */
    public List<Integer> arrayTime = new ArrayList<>();
    /**
     * Raised each time the sampled seconds pass 98% of the duration, at which point arrayTime is
     * emptied and counting starts again.
     */
    public int completeCount = 0;
    public ImageView mFullScreenIcon;
    public ProgressDialog mProgressDialog;
    public Thread timeThread;
    public DownloadFileAsync downloadTask;
    public Obj_ViewFile viewFile = null;
    public WaterMarkMovable waterMark = null;
    public PhoneStateListener callStateListener;
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        contInst = this;
        dbAdapter = new DbAdapter(this);
        sharedPreference = new ClsSharedPreference(contInst);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Run before the player exists; it may hide the favourites row based on the cached splash
        // configs.
        setConfigs();
        // Decides whether initi runs now or only after the stop-audio dialog. If the user
        // declines, the activity finishes and no player is ever built.
        checkRunningAudioPlayer();
    }

    /**
     * Builds the default track selector and the HTTP-capable data source factory, then looks up
     * the controller's custom views. It reads every intent extra and creates the player for the
     * selected mode. Finally, if a file id is present, it starts watch tracking and applies the
     * saved speed. Every path that reaches the end must have assigned player, because the listener
     * registration and getSpeedExoPlayer dereference it.
     */
    private void initi() {
        bandwidthMeter = new DefaultBandwidthMeter();
        trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT, trackSelectionFactory);
        // Shared factory used by mode 1 and by buildMediaSource for mode 2; mode 6 replaces it,
        // and the offline mode builds its own encrypted factory.
        dataSourceFactory = new DefaultDataSourceFactory(
                this, bandwidthMeter,
                new DefaultHttpDataSourceFactory(Util.getUserAgent(this, getResources().getString(R.string.app_name)), bandwidthMeter));

        PlayerControlView controller = videoplay.findViewById(R.id.exo_controller);

        mFullScreenIcon = controller.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenIcon.setVisibility(View.GONE);

        ivResizeMode = controller.findViewById(R.id.ivResizeMode);
        // Each tap advances the stored mode by one, and getNewResizeMode stores the result back.
        // The stored value is the AspectRatioFrameLayout constant (FIT 0 to ZOOM 4), so after ZOOM
        // the value 5 falls to the default branch and the cycle wraps back to FIT.
        ivResizeMode.setOnClickListener(view -> {
            videoplay.setResizeMode(getNewResizeMode(sharedPreference.getLastResizeMode() + 1));
        });
        // Applies the last saved mode at start; this must follow the lookup of ivResizeMode,
        // because getNewResizeMode sets its icon.
        videoplay.setResizeMode(getNewResizeMode(sharedPreference.getLastResizeMode()));
        tvSpeed = controller.findViewById(R.id.tvSpeed);

        // The field was already built in onCreate; this replaces it with a new instance over the
        // same context.
        sharedPreference = new ClsSharedPreference(contInst);

        Intent intent = getIntent();
        time_file = intent.getStringExtra("time_file");
        name_file = intent.getStringExtra("name_file");
        name_train = intent.getStringExtra("name_train");
        name_course = intent.getStringExtra("name_course");
        id_file = intent.getStringExtra("id_file");
        id_train = intent.getStringExtra("id_train");
        id_course = intent.getStringExtra("id_course");
        img_file = intent.getStringExtra("img_file");
        img_course = intent.getStringExtra("course_img");
        img_train = intent.getStringExtra("train_img");

        // Pauses playback when the phone rings or a call goes off-hook. The listener is registered
        // just below and unregistered with LISTEN_NONE in onDestroy.
        callStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Pause playback while the phone rings or a call is active
                if (state == TelephonyManager.CALL_STATE_RINGING || (state != TelephonyManager.CALL_STATE_IDLE && state == TelephonyManager.CALL_STATE_OFFHOOK)) {
                    player.setPlayWhenReady(false);
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        if (telephonyManager != null) {
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        if (getIntent().getBooleanExtra("favVisibility", false)) {
            tv_favfile.setVisibility(View.VISIBLE);
        } else {
            tv_favfile.setVisibility(View.GONE);
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tvWait.getLayoutParams();
        // Lifts the wait text by a fifth of the value returned by Global.getSizeScreen.
        marginLayoutParams.setMargins(0, 0, 0, Global.getSizeScreen(contInst) / 5);
        tvWait.setLayoutParams(marginLayoutParams);
        String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WAKE_LOCK};
        // The permission request is asynchronous, so setup continues below without waiting for the
        // user's answer.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }

        file_name = intent.getStringExtra("file_name");
        type = intent.getIntExtra("type", 0);

        videoplay.requestFocus();
        // The same extra is read again below to toggle the overlay container straight away.
        hasWaterMark = intent.getIntExtra("watermarkable", 0);
        if (intent.getIntExtra("watermarkable", 0) == 0)
            rlSizeWaterMark.setVisibility(View.GONE);
        else
            rlSizeWaterMark.setVisibility(View.VISIBLE);
        // Each branch either creates player and prepares a media source, or finishes the activity
        // and returns before the code after the switch can touch player.
        switch (type) {
            default:
                if (!hasPermissions(this, PERMISSIONS)) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, 1);

                }
                String GET_FILE_PATH = Global.GET_DIRECTORY_FILE_VIDEO + "/";
                // The stored name is derived from file_name by Global.namefileEncrtput; onResume
                // and DownloadFileAsync derive the same path the same way.
                File file = new File(GET_FILE_PATH, Global.namefileEncrtput(file_name));

                // play the encrypted offline file only when it exists on the device
                if (file.exists()) {
                    // With auto-play on, selectById loads the resume offset into position before
                    // playVideoWithDecrypteOffline seeks to it; otherwise position stays 0.
                    if (sharedPreference.get_auto_play())
                        selectById();
                    playVideoWithDecrypteOffline(file);
                } else {
                    // The return skips the rest of initi, which would otherwise dereference a
                    // player that was never built.
                    finish();
                    Toast.makeText(contInst, "خطا در محتوای فایل", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case 1:
                proxy = getProxy(contInst);
                if (file_name == null) {
                    finish();
                    Toast.makeText(contInst, "خطا در محتوای فایل", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The proxy URL makes ExoPlayer read the remote file through
                    // HttpProxyCacheServer, which caches it locally as it streams.
                    Uri mp4VideoUri = Uri.parse(proxy.getProxyUrl(file_name));
                    ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                    mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                            .createMediaSource(MediaItem.fromUri(mp4VideoUri));
                    player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setLoadControl(new DefaultLoadControl()).build();
                    videoplay.setPlayer(player);
                    videoplay.setControllerHideOnTouch(true);
                    videoplay.setControllerAutoShow(true);
                    videoplay.setUseController(true);
                    // The two false flags keep the current position and state instead of resetting
                    // them.
                    player.prepare(mediaSource, false, false);
                    player.setPlayWhenReady(true);
                }
                break;
            case 2:
                // Channel files are plain files under Global.GET_DIRECTORY_FILE_CHANNEL and play
                // without decryption, through buildMediaSource.
                String path = Global.GET_DIRECTORY_FILE_CHANNEL + "/" + file_name;
                Uri uri = Uri.fromFile(new File(path));
                mediaSource = buildMediaSource(uri);
                player = new SimpleExoPlayer.Builder(contInst).setTrackSelector(trackSelector).setLoadControl(new DefaultLoadControl()).build();
                videoplay.setPlayer(player);
                videoplay.setControllerHideOnTouch(true);
                videoplay.setControllerAutoShow(true);
                player.setPlayWhenReady(true);
                player.prepare(mediaSource);
                break;
            case 6:
                proxy = getProxy(contInst);
                if (file_name == null) {
                    finish();
                    Toast.makeText(contInst, "خطا در محتوای فایل", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The returned proxy URL is discarded; the HLS source below reads file_name
                    // directly rather than through the cache.
                    proxy.getProxyUrl(file_name);
                    // Mode 6 builds its own meter, data source factory, renderers and adaptive
                    // track selector instead of the ones from the top of initi.
                    bandwidthMeter = new DefaultBandwidthMeter();
                    dataSourceFactory = new DefaultDataSourceFactory(
                            this, bandwidthMeter,
                            new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "ExoPlayerDemo"), bandwidthMeter));
                    RenderersFactory renderersFactory = new DefaultRenderersFactory(this);
                    ExoTrackSelection.Factory hlsTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
                    player = new SimpleExoPlayer.Builder(this, renderersFactory)
                            .setTrackSelector(new DefaultTrackSelector(DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT, hlsTrackSelectionFactory))
                            .setLoadControl(new DefaultLoadControl()).build();

                    mediaSource =
                            new HlsMediaSource.Factory(dataSourceFactory)
                                    .createMediaSource(Uri.parse(file_name.replace("http://", "https://")));

                    videoplay.setPlayer(player);
                    videoplay.setControllerHideOnTouch(true);
                    videoplay.setControllerAutoShow(true);
                    videoplay.setUseController(true);
                    player.prepare(mediaSource, false, false);
                    player.setPlayWhenReady(true);
                }
                break;
        }
        // Tracking runs only for a non-empty id. checkIsExistItem loads the earlier watch data,
        // and getTime seeks to time_video and starts the sampling thread.
        if (id_file != null && !id_file.equals("")) {
            checkIsExistItem();
            getTime();
        }
        // Registered after the switch, so the same activity receives events whichever mode built
        // the player.
        player.addListener(this);
        player.addVideoListener(this);
        tvSpeed.setOnClickListener(view -> {
            Context wrapper = new ContextThemeWrapper(contInst, R.style.menu_driver);
            //Creating the instance of PopupMenu
            PopupMenu popup = new PopupMenu(wrapper, view, Gravity.NO_GRAVITY);
            // Each menu item stores a speed, and the stored value is then applied. An unknown id
            // leaves the stored speed unchanged and simply reapplies it; returning false does not
            // mark the click as handled.
            popup.setOnMenuItemClickListener(menuItem -> {
                switch (menuItem.getItemId()) {
                    case R.id.item_eightpastonex:
                        sharedPreference.setLastSpeedVideoPlayer(1.8f);
                        break;
                    case R.id.item_twopastonex:
                        sharedPreference.setLastSpeedVideoPlayer(1.2f);
                        break;
                    case R.id.item_halfpastonex:
                        sharedPreference.setLastSpeedVideoPlayer(1.5f);
                        break;
                    case R.id.item_onex:
                        sharedPreference.setLastSpeedVideoPlayer(1f);
                        break;
                    case R.id.item_twox:
                        sharedPreference.setLastSpeedVideoPlayer(2f);
                        break;
                }
                getSpeedExoPlayer(sharedPreference.getLastSpeedVideoPlayer());
                return false;
            });
            popup.inflate(R.menu.speed_video_menu);
            popup.show();
        });
        // Restores the speed saved from an earlier session when playback starts.
        getSpeedExoPlayer(sharedPreference.getLastSpeedVideoPlayer());
    }

    /**
     * Saves the resume offset only when auto-play is enabled, then closes with the same scale
     * animation used on entry.
     */
    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        if (sharedPreference.get_auto_play())
            savePosition();
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    /**
     * Builds a cipher from the key returned by Global.getkf(0) and a fixed IV, then a fresh player
     * with its own adaptive track selector. The encrypted file is read through
     * EncryptedFileDataSourceFactory, so the file on disk stays encrypted and is decrypted as it
     * is read. Playback starts at position.
     */
    public void playVideoWithDecrypteOffline(File file) {
        byte[] mIv = "0000000000000000".getBytes();
        SecretKeySpec mKeySpec = new SecretKeySpec(Global.getkf(0).getBytes(), AES_ALGORITHM);
        IvParameterSpec mIvSpec = new IvParameterSpec(mIv);
        try {
            mCipher = Cipher.getInstance(AES_TRANSFORMATION);
            // We use it when load data !
            mCipher.init(Cipher.DECRYPT_MODE, mKeySpec, mIvSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DefaultBandwidthMeter meter = new DefaultBandwidthMeter();
        ExoTrackSelection.Factory offlineTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        TrackSelector offlineTrackSelector = new DefaultTrackSelector(DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT, offlineTrackSelectionFactory);
        player = new SimpleExoPlayer.Builder(Act_VideoPlayer.this).setTrackSelector(offlineTrackSelector).setLoadControl(new DefaultLoadControl()).build();
        videoplay.setPlayer(player);
        videoplay.setControllerHideOnTouch(true);
        videoplay.setControllerAutoShow(true);

        // For Decrypt I create custom DataSource.
        DataSource.Factory dataSourceFactory = new EncryptedFileDataSourceFactory(mCipher, mKeySpec, mIvSpec, meter);
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        try {
            Uri uri = Uri.fromFile(file);
            MediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .createMediaSource(MediaItem.fromUri(uri));
            player.prepare(videoSource);
            // position is 0 unless selectById has already loaded a stored offset.
            player.seekTo(position);
            player.setPlayWhenReady(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the field factory from initi, which can read the file URI built for mode 2.
     */
    private MediaSource buildMediaSource(Uri uri) {
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
    }

    /**
     * Integer division truncates. For example, 90 sampled seconds of a 300000 ms video give
     * int_dur 300 and 9000 / 300 = 30, returned as "30".
     */
    private String calcPercentView() {
        long DurVid = player.getDuration();
        int int_dur = (int) (DurVid / 1000);
        return String.valueOf((arrayTime.size() * 100) / int_dur);
    }

    /**
     * getArrayFromDb also sets the viewFile field, which saveTimes and onDestroy rely on later.
     * Each part of the stored record is copied only when present: watch seconds into arrayTime,
     * the completion count, and the last offset into time_video.
     */
    private void checkIsExistItem() {
        if (getArrayFromDb() != null) {
            if (viewFile.getArrayWatchTime() != null && !viewFile.getArrayWatchTime().equals(""))
                arrayTime = strConvToList(viewFile.getArrayWatchTime());
            if (viewFile.getCount_complete() != null)
                completeCount = Integer.parseInt(viewFile.getCount_complete());
            time_video = 0;
            if (viewFile.getTime() != null && !viewFile.getTime().equals(""))
                time_video = Integer.parseInt(viewFile.getTime());
        }
    }

    /**
     * Asks whether to stop a running PlayerService before starting video. "Yes" sends a stop
     * action to the service and then runs initi; "No" finishes the activity. The dialog cannot be
     * cancelled, so one of the two buttons must be chosen.
     */
    private void checkRunningAudioPlayer() {
        if (isMyServiceRunning(PlayerService.class)) {
            Dialog_CustomeInst = new Dialog_Custom(contInst, view -> {
                Dialog_CustomeInst.dismiss();
                //Stop Service
                Intent serviceIntent = new Intent(contInst, PlayerService.class);
                // This action string is what PlayerService receives through startService to stop
                // itself.
                serviceIntent.setAction("garvidor.company.training.component.action.stopservicep");
                startService(serviceIntent);
                initi();
            }, view -> {
                Dialog_CustomeInst.dismiss();
                finish();
            });
            Dialog_CustomeInst.setCanceledOnTouchOutside(false);
            Dialog_CustomeInst.setCancelable(false);
            Dialog_CustomeInst.setTitle("توقف پخش");
            Dialog_CustomeInst.setMessag("پخش فایل صوتی متوقف شود؟");
            Dialog_CustomeInst.setOkText("بلی");
            Dialog_CustomeInst.setCancelText("نه،ادامه بده");
            Dialog_CustomeInst.show();
        } else
            initi();
    }

    /**
     * Opens the database only for this lookup, keyed by the stored user uuid and id_file, and
     * closes it again. It stores the result in viewFile and returns it, which may be null when no
     * record exists.
     */
    private Obj_ViewFile getArrayFromDb() {
        dbAdapter.open();
        viewFile = dbAdapter.SELECT_ViewFile(sharedPreference.get_uuid(), id_file);
        dbAdapter.close();
        return viewFile;
    }

    /**
     * Maps 0 to 4 to a resize mode and its icon, and any other value to FIT. It persists the
     * chosen mode, updates the icon and returns the mode. For example, 3 gives RESIZE_MODE_FILL
     * with the fill icon.
     */
    private int getNewResizeMode(int resizeValue) {
        int res, newResizeMode;
        switch (resizeValue) {
            case 0:
                newResizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
                res = R.drawable.ic_resize_fit;
                break;
            case 1:
                newResizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH;
                res = R.drawable.ic_resize_fix_width;
                break;
            case 2:
                newResizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                res = R.drawable.ic_resize_fix_height;
                break;
            case 3:
                newResizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
                res = R.drawable.ic_resize_fill;
                break;
            case 4:
                newResizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
                res = R.drawable.ic_resize_zoom;
                break;
            default:
                res = R.drawable.ic_resize_fit;
                newResizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
                break;
        }
        sharedPreference.setLastResizeMode(newResizeMode);
        ivResizeMode.setImageDrawable(getResources().getDrawable(res));
        return newResizeMode;
    }

    /**
     * Seeks to the stored offset, then starts a thread that samples the position about every 490
     * ms. setThrowsWhenUsingWrongThread(false) is set first so that reading the player from this
     * non-main thread does not throw.
     */
    private void getTime() {
        player.seekTo(time_video);
        player.setThrowsWhenUsingWrongThread(false);
        timeThread = new Thread() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void run() {
                try {
                    // The loop ends when the activity is destroyed or when onDestroy interrupts
                    // the sleep; onDestroy then joins the thread before saving arrayTime.
                    while (!Act_VideoPlayer.this.isDestroyed()) {
                        if (player.getPlayWhenReady()) {
                            // The position is truncated to whole seconds, and the contains check
                            // keeps each second once, so the list size counts distinct seconds
                            // watched.
                            int curTime = (int) (player.getCurrentPosition() / 1000);
                            if (!arrayTime.contains(curTime))
                                arrayTime.add(curTime);

                            // For example, a 200000 ms video has a threshold of 196, so the 197th
                            // distinct second counts one completion and the list starts over.
                            if (player.getDuration() > 0 && arrayTime.size() > player.getDuration() * 0.98 / 1000) {
                                completeCount++;
                                arrayTime.clear();
                            }
                            Log.e("arraytime", String.valueOf(arrayTime));
                            // Sleeping 490 ms samples each second of normal-speed playback about
                            // twice, so no second is missed between samples.
                            Thread.sleep(490);
                        } else {
                            Thread.sleep(490);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        timeThread.start();
    }

    /**
     * Pitch stays at 1 while the speed changes. The label shows, for example, "1.5x" and turns
     * blue for any speed above 1 and gray otherwise.
     */
    private void getSpeedExoPlayer(float speed) {
        PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1f);
        player.setPlaybackParameters(playbackParameters);
        tvSpeed.setText(speed + "x");
        tvSpeed.setTextColor(speed > 1 ? getResources().getColor(R.color.blue_34bedb) : getResources().getColor(R.color.gray_a6a6a6));
    }

    /**
     * Called from the progress dialog's stop button; cancel(true) also interrupts the background
     * work.
     */
    public void cancel_asyntask() {
        if (downloadTask != null)
            downloadTask.cancel(true);
    }

    /**
     * Locale.US keeps the digits in ASCII; saveTimes uses this value as end_date for a new record.
     */
    public String getCurrentTimeUsingCalendar() {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return dateFormat.format(date);
    }

    /**
     * Creates the proxy on first use and reuses it for later calls on this activity.
     */
    public HttpProxyCacheServer getProxy(Context context) {
        return proxy == null ? (proxy = newProxy(context)) : proxy;
    }

    /**
     * Shows or hides the overlay from hasWaterMark and clears any earlier watermark view. It then
     * adds a new WaterMarkMovable 100 ms later, after the layout change from onSurfaceSizeChanged
     * has been applied.
     */
    private void initiWaterMark() {
        if (hasWaterMark == 1) {
            rlSizeWaterMark.setVisibility(View.VISIBLE);
        } else {
            rlSizeWaterMark.setVisibility(View.GONE);
        }

        rlSizeWaterMark.removeAllViews();

        new Handler().postDelayed(() -> {
            waterMark = new WaterMarkMovable(Act_VideoPlayer.this);
            rlSizeWaterMark.addView(waterMark);
        }, 100l);
    }

    /**
     * Compares class names against the services returned by getRunningServices and returns true on
     * the first match.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new cache server on each call; maxCacheSize is given in bytes, here 2048.
     */
    public static HttpProxyCacheServer newProxy(Context context) {
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(2048)
                .build();
    }

    /**
     * Any orientation other than sensor portrait, including the initial one, switches to sensor
     * portrait, so the first tap usually gives portrait.
     */
    @OnClick(R.id.screen_rotate)
    public void screen_rotate() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    /**
     * Pauses playback and opens Dialog_FavFile, passing the current position and the duration
     * (both in ms, as strings) along with the course, training and file details received in the
     * intent.
     */
    @OnClick(R.id.tv_favfile)
    public void tv_favfile() {
        player.setPlayWhenReady(false);
        time_file = String.valueOf(player.getCurrentPosition());
        String time_duration_file = String.valueOf(player.getDuration());
        Intent intent = new Intent(contInst, Dialog_FavFile.class);
        intent.putExtra("time_file", time_file);
        intent.putExtra("final_time_file", time_duration_file);
        intent.putExtra("link_file", file_name);
        intent.putExtra("name_file", name_file);
        intent.putExtra("id_file", id_file);
        intent.putExtra("course_name", name_course);
        intent.putExtra("id_course", id_course);
        intent.putExtra("train_name", name_train);
        intent.putExtra("id_train", id_train);
        intent.putExtra("train_img", img_train);
        intent.putExtra("course_img", img_course);
        intent.putExtra("img_file", img_file);
        intent.putExtra("type_file", "video");
        startActivity(intent);
    }

    /**
     * Stores the current offset keyed by file_name; selectById reads it back on the next launch.
     */
    private void savePosition() {
        dbAdapter.open();
        try {
            dbAdapter.UPDATE_Final_Time(file_name, String.valueOf(player.getCurrentPosition()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbAdapter.close();
    }

    /**
     * Labels the source from type (2 channel, 1 or 6 online, anything else offline). It updates
     * the existing view record when one holds watch seconds, and otherwise inserts a new record
     * with a view count of 1 and isSend "0". It needs viewFile to be non-null, which onDestroy
     * checks first.
     */
    private void saveTimes() {
        String sourceFile = null;
        if (type == 2)
            sourceFile = "channel";
        else if (type == 1 || type == 6)
            sourceFile = "online";
        else
            sourceFile = "offline";

        if (viewFile.getArrayWatchTime() != null) {
            dbAdapter.open();
            dbAdapter.UPDATE_ViewFile_final(sharedPreference.get_uuid(), id_file, calcPercentView(), arrayTime.toString(), String.valueOf(completeCount), "0", time_video, sourceFile);
        } else {
            dbAdapter.open();
            Obj_ViewFile info = new Obj_ViewFile();
            end_date = getCurrentTimeUsingCalendar();
            info.setId_file(id_file);
            info.setCount_view(1);
            info.setId_user(sharedPreference.get_uuid());
            info.setSource(sourceFile);
            info.setTime(String.valueOf(time_video));
            info.setType_file("video");
            info.setStart_date(start_date);
            info.setEnd_date(end_date);
            info.setCount_complete(String.valueOf(completeCount));
            info.setPercent_watch(calcPercentView());
            info.setArrayWatchTime(arrayTime.toString());
            info.setIsSend("0");
            dbAdapter.INSERT_ViewFile(info);
        }
        dbAdapter.close();
    }

    /**
     * A missing or empty stored offset gives 0. Otherwise the time_file extra wins when given, and
     * the stored value is used only when that extra is null. The chosen string is parsed into
     * position in ms.
     */
    private void selectById() {
        dbAdapter.open();
        String getTime = "0";
        if (dbAdapter.Select_Pos_By_Id(file_name) == null || dbAdapter.Select_Pos_By_Id(file_name).equals(""))
            getTime = "0";
        else
            getTime = time_file == null ? dbAdapter.Select_Pos_By_Id(file_name) : time_file;
        dbAdapter.close();
        position = Long.valueOf(getTime);
    }

    /**
     * Hides the favourites row when the config at index 19 has type 20 and status 0. A missing or
     * shorter list throws, which is caught and printed, and the row stays visible.
     */
    private void setConfigs() {
        try {
            configs = Splash.CONFIGS;
            if (configs.get(19).getType() == 20 && configs.get(19).getStatus() == 0) {
                rl_favfile.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parses the form produced by List.toString. For example, "[3, 4, 10]" becomes "3,4,10", and
     * 3, 4 and 10 are appended to arrayTime. "[]" cleans to an empty string and adds nothing.
     */
    private List<Integer> strConvToList(String input) {
        String cleaned = (input.replace("[", "").replace("]", "")).replace(" ", "");
        if (cleaned.length() > 0) {
            String[] mstr = cleaned.split(",");
            for (String str : mstr)
                arrayTime.add(Integer.parseInt(str));
        }
        return arrayTime;
    }

    /**
     * Below API 23, or with a null context or array, it returns true without checking; otherwise
     * it returns false on the first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so that its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * The order matters: the call listener is removed, and the sampling thread is interrupted and
     * joined before arrayTime is saved. The position is saved while the player still exists, then
     * the player is stopped and released. Everything shares one try, so an exception in any step
     * skips the steps after it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (callStateListener != null)
                ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
            if (timeThread != null) {
                timeThread.interrupt();
                timeThread.join();
            }
            Global.clearCache();
            if (sharedPreference.get_auto_play())
                savePosition();
            player.stop();
            player.release();
            if (viewFile != null && !id_file.equals("")) {
                saveTimes();
            }
            player = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Records the current offset in both position and time_video, saves it when auto-play is on,
     * and pauses the player.
     */
    @Override
    public void onPause() {
        super.onPause();
        pause_video = true;
        if (player != null) {
            position = player.getCurrentPosition();
            time_video = (int) player.getCurrentPosition();
            if (sharedPreference.get_auto_play())
                savePosition();
            player.setPlayWhenReady(false);
            Global.clearCache();
        }
    }

    /**
     * Runs its body only after a pause. In offline mode, a file that has gone missing releases the
     * player when it was set to play and finishes the activity. Otherwise the player is returned,
     * still paused, to position.
     */
    @Override
    public void onResume() {
        super.onResume();
        File file = null;
        try {
            file = new File(Global.GET_DIRECTORY_FILE_VIDEO + "/", Global.namefileEncrtput(file_name));
        } catch (Exception ex) {
        }

        if (pause_video) {
            handler.removeCallbacksAndMessages(pendingRunnable);
            // Only the offline mode depends on the stored file, so the three streaming and channel
            // types skip the file check.
            if (type != 1 && type != 2 && type != 6) {
                if (file != null && file.exists()) {
                    if (sharedPreference.get_auto_play())
                        selectById();
                } else {
                    if (player != null) {
                        if (player.getPlayWhenReady())
                            player.release();
                        finish();
                    }
                    return;
                }
            }
            player.seekTo(position);
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    /**
     * Shows the spinner while the player is loading data.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
        pb_loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * The spinner is shown in buffering and idle states, and hidden when ready or ended.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                pb_loading.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_ENDED:
                pb_loading.setVisibility(View.GONE);
                break;
            case Player.STATE_IDLE:
                pb_loading.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_READY:
                pb_loading.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onRenderedFirstFrame() {
        VideoListener.super.onRenderedFirstFrame();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        VideoListener.super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    /**
     * Resizes the overlay container to the new video surface and rebuilds the watermark. The text
     * runnable is posted to the main looper after initiWaterMark's with the same 100 ms delay, so
     * the watermark view exists when its text is set. The text is the stored phone value with
     * "98*" replaced by "0".
     */
    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlSizeWaterMark.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;

        rlSizeWaterMark.setLayoutParams(layoutParams);
        initiWaterMark();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                waterMark.setText(sharedPreference.get_phone().replace("98*", "0"));
                waterMark.postInvalid();
            }
        }, 100l);
    }

    /**
     * Decrypts the stored encrypted video into the public Downloads folder as name_file plus
     * ".mp4" and shows progress in a dialog. The activity field must be set before execute,
     * because every callback dereferences it.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        public Act_VideoPlayer activity;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            activity.mProgressDialog = new ProgressDialog(activity);
            activity.mProgressDialog.setMessage("در حال آماده سازی دانلود فایل تصویری ...");
            activity.mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            activity.mProgressDialog.setMax(100);
            activity.mProgressDialog.setCancelable(true);
            activity.mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "توقف آماده سازی"
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.cancel_asyntask();
                        }
                    });
            activity.mProgressDialog.show();

        }

        @Override
        public String doInBackground(String... f_url) {
            // The source is the same encrypted file that the offline mode plays.
            File file = new File(Global.GET_DIRECTORY_FILE_VIDEO + "/" + Global.namefileEncrtput(activity.file_name));
            File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), activity.name_file + ".mp4");

            FileInputStream ins = null;
            FileOutputStream fos = null;
            try {
                ins = new FileInputStream(file);
                fos = new FileOutputStream(target);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            byte[] iv = "0000000000000000".getBytes();
            SecretKeySpec keySpec = new SecretKeySpec(Global.getkf(0).getBytes(), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);

            Cipher c;
            CipherInputStream cis = null;
            try {
                c = Cipher.getInstance("AES/CTR/NoPadding");
                c.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
                cis = new CipherInputStream(ins, c);
                // CTR mode uses no padding, so the decrypted length equals the encrypted length
                // and progress reaches 100. For example, 10 MB read from a 40 MB file gives 25.
                int lenghtOfFile = (int) file.length();// size of the encrypted source file
                try {
                    // Reads and writes in 1 MB chunks, publishing progress after each chunk.
                    byte[] buf = new byte[1024 * 1024];
                    long total = 0;
                    int len;
                    while ((len = cis.read(buf)) != -1) {
                        total += len;
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        // writing data to file
                        fos.write(buf, 0, len);
                    }
                } finally {
                    cis.close();
                    fos.close();
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            // setting progress percent
            Log.d("ANDRO_ASYNC", progress[0]);
            // The string published by doInBackground is parsed back into a percentage for the
            // horizontal bar.
            activity.mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPostExecute(String file_url) {
            // Success is judged only by whether the target file exists once the task ends.
            activity.mProgressDialog.dismiss();
            File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), activity.name_file + ".mp4");
            if (target.exists())
                Toast.makeText(activity, R.string.download, Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(activity, "اشکال در اجرای فایل", Toast.LENGTH_SHORT).show();
        }
    }
}
