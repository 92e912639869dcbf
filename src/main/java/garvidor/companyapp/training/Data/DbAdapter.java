/*
 * Wraps a SQLite database with three tables: files keeps playback positions by name, fav_file
 * keeps bookmarks, and view_file keeps per-user watch statistics. A caller makes an instance,
 * calls open (which sets db and creates the tables on first use), runs its queries and calls
 * close. Every query method goes through db, so calling one before open fails with a
 * NullPointerException.
 */
package garvidor.companyapp.training.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;

/**
 * The app's database. Type codes of files and fav_file: 0 image, 1 video, 2 voice, 3 pdf.
 */
public class DbAdapter {

    public static final String DATABASE_NAME = "training.db";
    public static final int DATABASE_VERSION = 1;

    public Context context;
    public DatabaseHelper helper;
    public SQLiteDatabase db;

    public DbAdapter(Context context) {
        this.context = context;
        helper = new DatabaseHelper(context);
    }

    /**
     * Returns this so the call can be chained, as in new DbAdapter(c).open().
     */
    public DbAdapter open() {
        db = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
    }

    public void DELETE_ALL_DATA_TABLE(String table) {
        // A null where clause deletes every row of the table.
        db.delete(table, null, null);
    }

    public void DELETE_BYTYPE_DOWNLOAD(String type) {
        // type is the code as text, for example "1" for videos, matching what the insert methods
        // store.
        db.delete("files", "type = ?", new String[]{type});
    }

    public void DELETE_BYTYPE_Fav(String type) {
        db.delete("fav_file", "type = ?", new String[]{type});
    }

    /**
     * Drops the whole database; the next open makes it anew.
     */
    public void deletedDb() {
        // Closing first releases the connection in db; after the delete that field must not be
        // used until open is called again.
        helper.close();
        context.deleteDatabase(DATABASE_NAME);
    }

    /**
     * Saves the playback position of a file, making its row (as a video) when there is none.
     */
    public void UPDATE_Final_Time(String name, String time) {
        ContentValues values = new ContentValues();
        values.put("final_time", time);
        // update returns the number of rows changed. For example, the first call for "a.mp4" with
        // "65000" finds no row and inserts name, type "1" and final_time; later calls only
        // overwrite final_time, in every row with that name.
        if (db.update("files", values, "name = ?", new String[]{name}) == 0) {
            values.put("name", name);
            values.put("type", "1");
            db.insert("files", null, values);
        }
    }

    public String Select_Pos_By_Id(String name) {
        try (Cursor cursor = db.query("files", new String[]{"final_time"}, "name = ?", new String[]{name}, null, null, null)) {
            // Returns the final_time of the first row with that name, or null when there is none;
            // the try block closes the cursor either way.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void INSERT_Fav(Obj_File file, String final_time) {
        ContentValues values = new ContentValues();
        values.put("name", file.name);
        values.put("link", file.link);
        values.put("id_file", file.id);
        values.put("id_course", file.id_course);
        values.put("course_name", file.name_course);
        values.put("id_train", file.id_train);
        values.put("train_name", file.name_train);
        values.put("course_img", file.course_img);
        values.put("train_img", file.img_train);
        values.put("img_file", file.img);
        // The int code is stored as text, so DELETE_BYTYPE_Fav matches it by the same string.
        // Nothing stops a file being bookmarked twice; each save adds a row.
        values.put("type", String.valueOf(file.type));
        values.put("time", file.time);
        values.put("final_time", final_time);
        db.insert("fav_file", null, values);
    }

    /**
     * The statistics row of a file for a user, or an empty Obj_ViewFile when there is none.
     */
    public Obj_ViewFile SELECT_ViewFile(String id_user, String id_file) {
        Obj_ViewFile viewFile = new Obj_ViewFile();
        try (Cursor cursor = db.query("view_file", null, "id_user = ? AND id_file = ?", new String[]{id_user, id_file}, null, null, null)) {
            // Only the first matching row is read; with none, the result keeps null strings and
            // count_view 0. getColumnIndexOrThrow throws if a column is missing.
            if (cursor.moveToFirst()) {
                viewFile.id_file = cursor.getString(cursor.getColumnIndexOrThrow("id_file"));
                viewFile.id_user = cursor.getString(cursor.getColumnIndexOrThrow("id_user"));
                viewFile.count_view = cursor.getInt(cursor.getColumnIndexOrThrow("count_view"));
                viewFile.source = cursor.getString(cursor.getColumnIndexOrThrow("source"));
                viewFile.time = cursor.getString(cursor.getColumnIndexOrThrow("time"));
                viewFile.type_file = cursor.getString(cursor.getColumnIndexOrThrow("type_file"));
                viewFile.start_date = cursor.getString(cursor.getColumnIndexOrThrow("start_date"));
                viewFile.end_date = cursor.getString(cursor.getColumnIndexOrThrow("end_date"));
                viewFile.count_complete = cursor.getString(cursor.getColumnIndexOrThrow("count_complete"));
                viewFile.percent_watch = cursor.getString(cursor.getColumnIndexOrThrow("percent_watch"));
                viewFile.arrayWatchTime = cursor.getString(cursor.getColumnIndexOrThrow("array_watch_time"));
                viewFile.isSend = cursor.getString(cursor.getColumnIndexOrThrow("is_send"));
            }
        }
        return viewFile;
    }

    public void INSERT_ViewFile(Obj_ViewFile viewFile) {
        ContentValues values = new ContentValues();
        values.put("id_file", viewFile.id_file);
        values.put("id_user", viewFile.id_user);
        values.put("count_view", viewFile.count_view);
        values.put("source", viewFile.source);
        values.put("time", viewFile.time);
        values.put("type_file", viewFile.type_file);
        values.put("start_date", viewFile.start_date);
        values.put("end_date", viewFile.end_date);
        values.put("count_complete", viewFile.count_complete);
        values.put("percent_watch", viewFile.percent_watch);
        values.put("array_watch_time", viewFile.arrayWatchTime);
        values.put("is_send", viewFile.isSend);
        // The table has no uniqueness on id_user and id_file, so inserting twice makes two rows,
        // of which SELECT_ViewFile reads only one.
        db.insert("view_file", null, values);
    }

    /**
     * Updates the statistics of a file for a user and counts one more view.
     */
    public void UPDATE_ViewFile_final(String id_user, String id_file, String percent, String arrayWatchTime,
                                      String countComplete, String isSend, int time, String source) {
        // count_view is raised inside SQL, so no read is needed first. When no row matches,
        // nothing is written, so INSERT_ViewFile must have run for that user and file.
        db.execSQL("UPDATE view_file SET percent_watch = ?, array_watch_time = ?, count_complete = ?, is_send = ?,"
                        + " time = ?, source = ?, count_view = count_view + 1 WHERE id_user = ? AND id_file = ?",
                new Object[]{percent, arrayWatchTime, countComplete, isSend, String.valueOf(time), source, id_user, id_file});
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs once, when getWritableDatabase finds no database file. Every column except the ids
         * and count_view is TEXT, so times and codes come back as strings.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, type TEXT, final_time TEXT)");
            db.execSQL("CREATE TABLE fav_file (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, link TEXT, id_file TEXT,"
                    + " id_course TEXT, course_name TEXT, id_train TEXT, train_name TEXT, course_img TEXT, train_img TEXT,"
                    + " img_file TEXT, type TEXT, time TEXT, final_time TEXT)");
            db.execSQL("CREATE TABLE view_file (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_file TEXT, id_user TEXT,"
                    + " count_view INTEGER, source TEXT, time TEXT, type_file TEXT, start_date TEXT, end_date TEXT,"
                    + " count_complete TEXT, percent_watch TEXT, array_watch_time TEXT, is_send TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
