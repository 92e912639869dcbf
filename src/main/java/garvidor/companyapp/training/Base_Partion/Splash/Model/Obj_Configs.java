/*
 * Gson model of one entry in the raw configs list that Splash loads: an int type and status, each
 * 0 when its key is missing.
 */
package garvidor.companyapp.training.Base_Partion.Splash.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_Configs {

    @SerializedName("type")
    @Expose
    public int type;

    @SerializedName("status")
    @Expose
    public int status;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
