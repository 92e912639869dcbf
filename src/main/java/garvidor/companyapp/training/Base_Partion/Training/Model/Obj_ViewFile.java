/*
 * Plain holder of one row of the view_file table. DbAdapter.SELECT_ViewFile fills its fields from
 * the columns and INSERT_ViewFile writes them back, with arrayWatchTime stored as array_watch_time
 * and isSend as is_send.
 */
package garvidor.companyapp.training.Base_Partion.Training.Model;

/**
 * The watch statistics of one file for one user, as DbAdapter keeps them.
 */
public class Obj_ViewFile {

    public String id_file;
    public String id_user;
    /**
     * The only int field, matching the INTEGER column; UPDATE_ViewFile_final raises it by one in
     * SQL rather than through this object.
     */
    public int count_view;
    public String source;
    /**
     * Numbers such as time, count_complete and percent_watch are held as text, as the table stores
     * them, so parse them before doing arithmetic.
     */
    public String time;
    public String type_file;
    public String start_date;
    public String end_date;
    public String count_complete;
    public String percent_watch;
    /**
     * Stored and read back as one text value; its inner format is not interpreted here.
     */
    public String arrayWatchTime;
    public String isSend;

    public String getTime() {
        return time;
    }

    public String getCount_complete() {
        return count_complete;
    }

    public String getArrayWatchTime() {
        return arrayWatchTime;
    }

    public void setId_file(String id_file) {
        this.id_file = id_file;
    }

    public void setId_user(String id_user) {
        this.id_user = id_user;
    }

    public void setCount_view(int count_view) {
        this.count_view = count_view;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType_file(String type_file) {
        this.type_file = type_file;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setCount_complete(String count_complete) {
        this.count_complete = count_complete;
    }

    public void setPercent_watch(String percent_watch) {
        this.percent_watch = percent_watch;
    }

    public void setArrayWatchTime(String arrayWatchTime) {
        this.arrayWatchTime = arrayWatchTime;
    }

    public void setIsSend(String isSend) {
        this.isSend = isSend;
    }
}
