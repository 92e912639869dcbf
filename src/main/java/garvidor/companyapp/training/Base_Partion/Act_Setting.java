/*
 * Settings screen that stores auto-play, crash-report and font-size choices in
 * ClsSharedPreference, and clears downloaded data by category. Each delete button sets
 * toastMessage first and then checks whether PlayerService is running. If it is, a stop dialog
 * comes first and then hands the same type to showDialogRemoveData. Otherwise the removal dialog
 * opens directly. Confirming removal deletes database rows and directories for that type, then
 * relaunches the app from its launch intent. toastMessage and Dialog_CustomeInst are shared across
 * these steps, and each new dialog replaces the previous instance.
 */
package garvidor.companyapp.training.Base_Partion;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

public class Act_Setting extends AppCompatActivity {

    @BindView(R.id.scCrash)
    public Switch scCrash;
    @BindView(R.id.swType_autoplay)
    public Switch swType_autoplay;
    @BindView(R.id.rb_large)
    public RadioButton rb_large;
    @BindView(R.id.rb_medium)
    public RadioButton rb_medium;
    @BindView(R.id.rb_small)
    public RadioButton rb_small;
    @BindView(R.id.cl_chanal)
    public ConstraintLayout cl_chanal;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    public ClsSharedPreference sharedPreference;
    /**
     * This is reassigned by each dialog method. The click listeners dismiss whichever dialog was
     * created last.
     */
    public Dialog_Custom Dialog_CustomeInst;
    public Context contInst;
    public DbAdapter dbInst;
    /**
     * This is a reference to Splash.CONFIGS, filled in by setConfig.
     */
    public List<Obj_Configs> configs;

    /**
     * Clears cached database data only, not files. The message set here feeds both the
     * confirmation prompt and the final toast, so it must be assigned before either dialog is
     * built.
     */
    @OnClick(R.id.tv_all_data)
    public void tv_all_data(){
        toastMessage="داده های موقت از دیتابیس پاک شد";
        boolean CheckServiceRunnig = isMyServiceRunning(PlayerService.class);

        if (CheckServiceRunnig) {
            // create dialog
            dialog_stopservice("cache");

        }else {

           showDialogRemoveData("cache");
        }
    }
    @OnClick(R.id.imgBack)
    public void Back() {
        finish();
    }
    /**
     * The text labels only check their radio button. Nothing is saved until tv_submit calls
     * changeFontSize.
     */
    @OnClick(R.id.tv_large)
    public void tv_large() {

        rb_large.setChecked(true);

    }
    @OnClick(R.id.tv_medium)
    public void tv_medium() {
        rb_medium.setChecked(true);
    }
    @OnClick(R.id.tv_small)
    public void tv_small() {


        rb_small.setChecked(true);

    }
    /**
     * Writes the switch's state after each click, so the preference always matches what is shown.
     */
    @OnClick(R.id.swType_autoplay)
    public void click() {

        if (swType_autoplay.isChecked()){
            sharedPreference.set_auto_play(true);
        }else {
            sharedPreference.set_auto_play(false);
        }
    }
    @OnClick(R.id.tv_submit)
    public void tv_submit() {

        changeFontSize();

    }
    /**
     * Maps the stored size name to its radio button. Any other value falls back to Medium. strSize
     * must not be null, because equals is called on it.
     */
    private void changeDefaultFont(String strSize){

        if(strSize.equals("Small"))
        {
            rb_small.setChecked(true);
        }
        else if(strSize.equals("Medium"))
        {
            rb_medium.setChecked(true);

        }
        else if(strSize.equals("Large"))
        {
            rb_large.setChecked(true);

        }else {
            rb_medium.setChecked(true);
        }
    }
    /**
     * The three checks are independent. If more than one button were checked, the later write
     * wins, so Large overrides Medium, which overrides Small.
     */
    private void changeFontSize()
    {
        // check row was checked or unchecked
        if(rb_small.isChecked())
            sharedPreference.set_font_size("Small");

        if(rb_medium.isChecked())
            sharedPreference.set_font_size("Medium");

        if(rb_large.isChecked())
            sharedPreference.set_font_size("Large");


        // Restarts the app from its launch intent after saving, so the new size takes effect from
        // the first screen.
        Intent intent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        finish();
    }
    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);
        ButterKnife.bind(this);

        // contInst must be set before DbAdapter, ClsSharedPreference and the dialogs are built
        // with it.
        contInst = this;

        dbInst = new DbAdapter(contInst);

        tv_title.setText(R.string.setting);

        sharedPreference = new ClsSharedPreference(contInst);


        if (sharedPreference.get_auto_play()){
            swType_autoplay.setChecked(true);
        }else {
            swType_autoplay.setChecked(false);
        }

        // Storage permissions are requested only when at least one of the two is not granted. The
        // delete actions work on files in storage directories.
        String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if(!hasPermissions(Act_Setting.this, PERMISSIONS)){
            ActivityCompat.requestPermissions(Act_Setting.this, PERMISSIONS, 1);
        }

        // The saved state is applied before the listener is attached, so this setChecked does not
        // trigger a crash-config rebuild.
        scCrash.setChecked(sharedPreference.getCheckCrashReport());
        scCrash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedPreference.setCheckCrashReport(isChecked);
                // Each toggle rebuilds the CustomActivityOnCrash config with enabled set to the
                // new state. Crashes less than 3000 ms apart are limited by
                // minTimeBetweenCrashesMs.
                CaocConfig.Builder.create()
                        .backgroundMode(CaocConfig.BACKGROUND_MODE_SHOW_CUSTOM)
                        .enabled(isChecked)
                        .showErrorDetails(true)
                        .showRestartButton(true)
                        .logErrorOnRestart(false)
                        .trackActivities(true)
                        .minTimeBetweenCrashesMs(3000)
                        .errorDrawable(R.mipmap.ic_launcher)
                        .apply();
            }
        });

        changeDefaultFont(sharedPreference.get_font_size());

        // This runs last, after the views are bound, because it may hide cl_chanal.
        setConfig();

    }

    //................................................................................................// call method
    @OnClick({R.id.rlDeleteAll})
    public void rl_delete_all() {

        // The same pattern is used by every delete handler: set the message, then go through the
        // stop dialog only while PlayerService is running.
        toastMessage="تمامی فایل ها حذف گردید";

        boolean CheckServiceRunnig = isMyServiceRunning(PlayerService.class);

        if (CheckServiceRunnig) {
            // create dialog
            dialog_stopservice("all");


        }else {
            showDialogRemoveData("all");
        }


    }
    @OnClick({R.id.rlDeleteVoice})
    public void rl_delete_voice() {

        toastMessage="تمامی فایل های صوتی حذف گردید";

        boolean CheckServiceRunnig = isMyServiceRunning(PlayerService.class);

        if (CheckServiceRunnig) {
            // create dialog
            dialog_stopservice("voice");


        }else {
            showDialogRemoveData("voice");
        }

    }
    @OnClick({R.id.rlDeleteVideo})
    public void rl_delete_video() {

        toastMessage="تمامی فایل های ویدیویی حذف گردید";

        boolean CheckServiceRunnig = isMyServiceRunning(PlayerService.class);

        if (CheckServiceRunnig) {
            // create dialog
            dialog_stopservice("video");

        }else {
            showDialogRemoveData("video");
        }

    }
    @OnClick({R.id.rlDeleteImage})
    public void tv_delete_image() {
        toastMessage="تمامی فایل های عکسی حذف گردید";
        boolean CheckServiceRunnig = isMyServiceRunning(PlayerService.class);

        if (CheckServiceRunnig) {
            // create dialog
            dialog_stopservice("image");


        }else {
            showDialogRemoveData("image");

        }

    }
    @OnClick({R.id.rlDeletePdf})
    public void rl_delete_pdf() {

        toastMessage="تمامی فایل های متنی حذف گردید";
        boolean CheckServiceRunnig = isMyServiceRunning(PlayerService.class);

        if (CheckServiceRunnig) {
            // create dialog
            dialog_stopservice("pdf");


        }else {
            showDialogRemoveData("pdf");
        }
    }
    @OnClick({R.id.rlDeleteChanal})
    public void rl_delete_channel() {

        toastMessage="تمامی فایل های کانال حذف گردید";
        boolean CheckServiceRunnig = isMyServiceRunning(PlayerService.class);

        if (CheckServiceRunnig) {
            // create dialog
            dialog_stopservice("channel");


        }else {
            showDialogRemoveData("channel");
        }
    }

    //................................................................................................// Dialog
    private void dialog_stopservice(final String type){

        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dialog_CustomeInst.dismiss();

                boolean CheckServiceRunnig = isMyServiceRunning(PlayerService.class);
                if (CheckServiceRunnig) {
                    // Stopped running service
                    Intent serviceIntent = new Intent(contInst, PlayerService.class);
                    // The stop is requested by sending this action string to PlayerService through
                    // startService, rather than by calling stopService.
                    serviceIntent.setAction("garvidor.company.training.component.action.stopservicep");
                    startService(serviceIntent);
                }

                showDialogRemoveData(type);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dialog_CustomeInst.dismiss();
            }
        });

        Dialog_CustomeInst.setTitle("توقف پخش");
        Dialog_CustomeInst.setMessag("پخش فایل صوتی متوقف شود؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setCancelText("نه،ادامه بده");
        Dialog_CustomeInst.show();
    }
    /**
     * The confirm button runs the type's deletion, then restarts the app and shows toastMessage.
     * Cancel only dismisses. An unknown type deletes nothing but still restarts the app.
     */
    private void showDialogRemoveData(final String type) {


        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dialog_CustomeInst.dismiss();

                File direct;
                /*
                 * type : all,video,voice,pdf,image,channel,cache
                 * */
                switch (type) {
                    // Empties both tables completely, then removes the delete directory and the
                    // video directory recursively.
                    case "all":
                        dbInst.open();
                        dbInst.DELETE_ALL_DATA_TABLE("files");
                        dbInst.DELETE_ALL_DATA_TABLE("fav_file");
                        dbInst.close();

                        direct = new File(Global.GET_DIRECTORY_FILE_DELETE);
                        deleteDirectory(direct);

                        direct = new File(Global.GET_DIRECTORY_FILE_VIDEO);
                        deleteDirectory(direct);

                        break;
                    case "video":
                        dbInst.open();
                        // The type codes passed to DbAdapter are "1" for video, "2" for voice, "3"
                        // for pdf and "0" for image. Each code removes that type from downloads
                        // and, except for pdf, from favourites.
                        dbInst.DELETE_BYTYPE_DOWNLOAD("1");
                        dbInst.DELETE_BYTYPE_Fav("1");
                        dbInst.close();

                        direct = new File(Global.GET_DIRECTORY_FILE_VIDEO);
                        deleteDirectory(direct);


                        break;
                    case "voice":
                        dbInst.open();
                        dbInst.DELETE_BYTYPE_DOWNLOAD("2");
                        dbInst.DELETE_BYTYPE_Fav("2");
                        dbInst.close();
                        direct = new File(Global.GET_DIRECTORY_FILE_VOICE_DELETE);
                        deleteDirectory(direct);


                        break;
                    case "pdf":
                        dbInst.open();
                        dbInst.DELETE_BYTYPE_DOWNLOAD("3");
                        // The pdf case removes only download rows. Favourites are left untouched.
                        dbInst.close();
                        direct = new File(Global.GET_DIRECTORY_FILE_PDF_DELETE);
                        deleteDirectory(direct);

                        break;

                    case "image":
                        dbInst.open();
                        dbInst.DELETE_BYTYPE_DOWNLOAD("0");
                        dbInst.DELETE_BYTYPE_Fav("0");
                        dbInst.close();

                        direct = new File(Global.GET_DIRECTORY_FILE_IMAGE);
                        deleteDirectory(direct);
                        break;

                    case "channel":
                        // Channel removal deletes only the channel directory. No database rows are
                        // removed.
                        direct = new File(Global.GET_DIRECTORY_FILE_CHANNEL);
                        deleteDirectory(direct);
                        break;

                    case "cache":
                        // Cache removal is left to DbAdapter.deletedDb. Files on disk stay.
                        deletedDb();
                        break;

                    default:
                        break;
                }

                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                // The new task replaces the old one, and finishAffinity closes this activity's
                // stack. The toast is queued after the restart has been requested.
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mStartActivity);
                finishAffinity();
                Toast.makeText(contInst, toastMessage, Toast.LENGTH_SHORT).show();

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });


        // The prompt reuses the type-specific wording. It strips either of the two ending phrases
        // from toastMessage and appends a question phrase.
        Dialog_CustomeInst.setMessag(toastMessage.replace("حذف گردید","").replace("پاک شد","")+"حذف شود؟");
        Dialog_CustomeInst.setOkText("بلی ، حذف شود");
        Dialog_CustomeInst.setCancelText("خیر");
        Dialog_CustomeInst.setTitle("حذف داده های نرم افزاری");
        Dialog_CustomeInst.show();

    }

    //................................................................................................// delete method

    public String toastMessage="";
    public void deletedDb(){
        dbInst.deletedDb();
    }
    /**
     * Deletes recursively, depth-first. Plain files are deleted and subdirectories are recursed
     * into, then the path itself is deleted. The result is only that final delete. A missing path
     * returns false, and a child that failed to delete leaves the directory non-empty, so it also
     * returns false. A null listFiles result is treated as empty.
     */
    public static boolean deleteDirectory(File path) {
        if( path.exists() ) {
            File[] files = path.listFiles();
            for(int i=0; files != null && i<files.length; i++) {
                if(files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                }
                else {
                    files[i].delete();
                }
            }
        }
        return( path.delete() );
    }
    private boolean isMyServiceRunning(Class<?> serviceClass) {

        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Returns true as soon as any running service's class name equals serviceClass's name.
        // Integer.MAX_VALUE asks for every entry.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {

                return true;
            }
        }

        return false;
    }

    //................................................................................................//

    public static boolean hasPermissions(Context context, String... permissions) {
        // Returns true below Android M, or when the context or the array is null. Otherwise it
        // returns false at the first permission not granted.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    private void setConfig() {
        // Entry 22 must have type 23, and a status of 0 then hides the channel section. If CONFIGS
        // is null or has fewer than 23 entries, the exception is caught and printed, and the
        // section stays visible.
        try {
            configs = Splash.CONFIGS;
            if (configs.get(22).getType()==23){
                if (configs.get(22).getStatus()==0)
                cl_chanal.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
