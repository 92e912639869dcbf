/*
 * Gson model of one search result. The JSON keys come from @SerializedName, so parentTitle and
 * parent_uuid both map snake_case keys whatever the field names. type tells the kind of hit, and
 * every field except nextLevel is kept as text.
 */
package garvidor.companyapp.training.Base_Partion.Search.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_Search {

    @SerializedName("uuid")
    @Expose
    public String uuid;

    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("parent_title")
    @Expose
    public String parentTitle;

    /**
     * Text as sent; Number_Formater_Aln.GetMoneyFormat groups it when it is a whole number and
     * returns other text unchanged.
     */
    @SerializedName("price")
    @Expose
    public String price;

    @SerializedName("image")
    @Expose
    public String image;

    /**
     * "shopProduct" or "product".
     */
    @SerializedName("type")
    @Expose
    public String type;

    /**
     * 0 when the key is missing.
     */
    @SerializedName("next_level")
    @Expose
    public int nextLevel;

    /**
     * The file's size in bytes, as text.
     */
    @SerializedName("size")
    @Expose
    public String size;

    @SerializedName("parent_uuid")
    @Expose
    public String parent_uuid;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public int getNextLevel() {
        return nextLevel;
    }

    public String getSize() {
        return size;
    }

    public String getParent_uuid() {
        return parent_uuid;
    }
}
