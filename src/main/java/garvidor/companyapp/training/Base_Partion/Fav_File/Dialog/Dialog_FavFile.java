/*
 * Reads a file's details from the launching Intent into an Obj_File and shows its name and time.
 * Save hands that Obj_File with final_time_file to DbAdapter.INSERT_Fav and closes; cancel closes
 * without writing. time_file and type_file must be present, since onCreate parses the one and
 * switches on the other.
 */
package garvidor.companyapp.training.Base_Partion.Fav_File.Dialog;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Locale;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

/**
 * Bookmarks a place in a file: shows the file's name and the position, and saving stores the
 * bookmark in fav_file under the type code that Act_Setting deletes by.
 */
public class Dialog_FavFile extends AppCompatActivity {

    @BindView(R.id.tv_name_file)
    public TextView tv_name_file;
    @BindView(R.id.tv_time_file)
    public TextView tv_time_file;
    public Obj_File file;
    public String final_time_file;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fav_file);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        file = new Obj_File();
        file.time = intent.getStringExtra("time_file");
        file.link = intent.getStringExtra("link_file");
        file.name = intent.getStringExtra("name_file");
        file.id = intent.getStringExtra("id_file");
        file.name_course = intent.getStringExtra("course_name");
        file.id_course = intent.getStringExtra("id_course");
        file.name_train = intent.getStringExtra("train_name");
        file.id_train = intent.getStringExtra("id_train");
        file.img_train = intent.getStringExtra("train_img");
        file.course_img = intent.getStringExtra("course_img");
        file.img = intent.getStringExtra("img_file");
        file.type = typeCode(intent.getStringExtra("type_file"));
        final_time_file = intent.getStringExtra("final_time_file");

        // time_file is read as milliseconds: "125000" gives 125 s and shows "02:05". Minutes are
        // not wrapped into hours, so 3725000 shows "62:05". A missing or non-numeric value makes
        // parseLong throw here.
        long seconds = Long.parseLong(file.time) / 1000;
        tv_name_file.setText(file.name);
        tv_time_file.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @OnClick(R.id.tv_save)
    public void tv_save() {
        // open must come before INSERT_Fav, which writes through the database that open sets up;
        // close afterwards releases the connection.
        DbAdapter dbAdapter = new DbAdapter(this);
        dbAdapter.open();
        dbAdapter.INSERT_Fav(file, final_time_file);
        dbAdapter.close();
        finish();
    }

    @OnClick(R.id.tv_cancel)
    public void tv_cancel() {
        finish();
    }

    /**
     * Maps the type text to DbAdapter's type codes. Unknown text gives 0, the image code, and null
     * throws NullPointerException from the switch on a String.
     */
    private static int typeCode(String type_file) {
        switch (type_file) {
            case "video":
                return 1;
            case "voice":
                return 2;
            case "pdf":
                return 3;
            default:
                return 0;
        }
    }
}
