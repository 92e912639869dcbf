/*
 * Gson model of one list item from the server's JSON. Each @SerializedName maps a JSON key to a
 * field, so renaming a field leaves parsing intact, while changing a key string breaks it. @Expose
 * only matters when the Gson in use excludes fields without it.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_Data {

    @SerializedName("uuid")
    @Expose
    public String uuid;

    @SerializedName("title")
    @Expose
    public String title;

    /**
     * Kept as text: "0", "-1", "-2" and "-3" are codes, anything else an amount.
     */
    @SerializedName("price")
    @Expose
    public String price;

    @SerializedName("image_path")
    @Expose
    public String imagePath;

    @SerializedName("parent_title")
    @Expose
    public String parent_title;

    /**
     * The three int fields stay 0 when their key is missing from the JSON, so a real 0 can't be
     * told apart from an absent value.
     */
    @SerializedName("count_children")
    @Expose
    public int count_children;

    @SerializedName("next_level")
    @Expose
    public int nextLevel;

    @SerializedName("percent")
    @Expose
    public int percent;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getParent_title() {
        return parent_title;
    }

    public int getCount_children() {
        return count_children;
    }

    public int getNextLevel() {
        return nextLevel;
    }

    public int getPercent() {
        return percent;
    }
}
