/*
 * Reads and writes the app's settings and session values in one private SharedPreferences file.
 * Every instance opens the same file, so a value set through one instance is seen by all. Setters
 * use apply, which updates memory at once and writes to disk in the background, and getters fall
 * back to a fixed default when a key was never set.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.content.SharedPreferences;

public class ClsSharedPreference {

    public SharedPreferences preferences;

    public ClsSharedPreference(Context context) {
        preferences = context.getSharedPreferences("training_preference", Context.MODE_PRIVATE);
    }

    public void setWallet(String wallet) {
        preferences.edit().putString("wallet", wallet).apply();
    }

    public void set_auto_play(boolean autoPlay) {
        preferences.edit().putBoolean("auto_play", autoPlay).apply();
    }

    public boolean get_auto_play() {
        return preferences.getBoolean("auto_play", false);
    }

    public void set_font_size(String fontSize) {
        preferences.edit().putString("font_size", fontSize).apply();
    }

    /**
     * With the default "Medium" the App interceptor leaves text at scale 1; only "Small" and
     * "Large" change it.
     */
    public String get_font_size() {
        return preferences.getString("font_size", "Medium");
    }

    public void setCheckCrashReport(boolean check) {
        preferences.edit().putBoolean("crash_report", check).apply();
    }

    /**
     * Crash reporting is on until set otherwise.
     */
    public boolean getCheckCrashReport() {
        return preferences.getBoolean("crash_report", true);
    }

    public void setLastResizeMode(int resizeMode) {
        preferences.edit().putInt("last_resize_mode", resizeMode).apply();
    }

    public int getLastResizeMode() {
        return preferences.getInt("last_resize_mode", 0);
    }

    public void setLastSpeedVideoPlayer(float speed) {
        preferences.edit().putFloat("last_speed_video_player", speed).apply();
    }

    public float getLastSpeedVideoPlayer() {
        return preferences.getFloat("last_speed_video_player", 1f);
    }

    /**
     * uuid, phone and file_url have no setters here; they are only read.
     */
    public String get_uuid() {
        return preferences.getString("uuid", "");
    }

    public String get_phone() {
        return preferences.getString("phone", "");
    }

    public String get_file_url() {
        return preferences.getString("file_url", "");
    }

    /**
     * False until some value other than the empty default is stored under uuid.
     */
    public boolean isLoggedIn() {
        return !get_uuid().equals("");
    }

    public void setLinkVoiceComment(String link) {
        preferences.edit().putString("link_voice_comment", link).apply();
    }

    public String getLinkVoiceComment() {
        return preferences.getString("link_voice_comment", "");
    }

    public boolean get_Percent_Active() {
        return preferences.getBoolean("percent_active", false);
    }
}
