/*
 * Models the JSON envelope for a single product: the root holds "max_size" and a "data" object
 * that Gson decodes into Obj_Product. Obj_Product in turn groups meta, information, a list of
 * entries, a parent entry and a config block. Callers reach the content by chaining getData() and
 * then the Obj_Product getters, and each step returns null when its key is missing. The nested
 * classes are inner (non-static) classes, so creating one with new in code needs an enclosing
 * instance, e.g. outer.new Obj_Config().
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;

public class Ser_Products_Single {

    @SerializedName("data")
    @Expose
    public Obj_Product data;

    /**
     * Sits beside data at the root, not inside it; an absent key leaves 0.
     */
    @SerializedName("max_size")
    @Expose
    public int max_size;

    /**
     * Returns null when the JSON had no "data" key or sent null, so check it before calling
     * getInformation, getConfig or getList.
     */
    public Obj_Product getData() {
        return data;
    }

    public int getMax_size() {
        return max_size;
    }

    public void setData(Obj_Product data) {
        this.data = data;
    }

    public void setMax_size(int max_size) {
        this.max_size = max_size;
    }

    /**
     * Three int switches read from the "config" object. Each is 0 when its key is absent, so an
     * omitted key reads the same as an explicit 0.
     */
    public class Obj_Config {
        @SerializedName("bookmark_able")
        @Expose
        public int bookmark_able;

        @SerializedName("discuss_able")
        @Expose
        public int discuss_able;

        @SerializedName("comment_able")
        @Expose
        public int comment_able;

        public int getBookmark_able() {
            return bookmark_able;
        }

        public int getComment_able() {
            return comment_able;
        }

        public int getDiscuss_able() {
            return discuss_able;
        }

        public void setBookmark_able(int bookmark_able) {
            this.bookmark_able = bookmark_able;
        }

        public void setComment_able(int comment_able) {
            this.comment_able = comment_able;
        }

        public void setDiscuss_able(int discuss_able) {
            this.discuss_able = discuss_able;
        }
    }

    public class Obj_Information {
        @SerializedName("uuid")
        @Expose
        public String uuid;

        @SerializedName("title")
        @Expose
        public String title;

        /**
         * Starts as "" for instances made with new, while price has no default and is null until
         * set. Code testing for "no discount" should therefore check isEmpty() as well as null.
         */
        @SerializedName("discount_price")
        @Expose
        public String discount_price = "";

        @SerializedName("description")
        @Expose
        public String description;

        /**
         * slider and tags start as null, not as empty lists, so code iterating getSlider() or
         * getTags() must null-check. An empty JSON array gives an empty list instead.
         */
        @SerializedName("slider")
        @Expose
        public List<Obj_Slider> slider = null;

        @SerializedName("price")
        @Expose
        public String price;

        @SerializedName("image")
        @Expose
        public String image;

        @SerializedName("type")
        @Expose
        public int type;

        @SerializedName("continuous")
        @Expose
        public int continuous;

        @SerializedName("bookmark")
        @Expose
        public int bookmark;

        @SerializedName("tags")
        @Expose
        public List<Obj_Carets> tags = null;

        /**
         * This key is camelCase on the wire, unlike its snake_case neighbours, and must keep that
         * exact spelling for Gson to match it.
         */
        @SerializedName("userAccessCount")
        @Expose
        public int userAccessCount;

        @SerializedName("remember_status")
        @Expose
        public int remember_status;

        @SerializedName("introduce_status")
        @Expose
        public int introduce_status;

        @SerializedName("introduce_count")
        @Expose
        public int introduce_count;

        /**
         * The JSON key is all lower case ("webviewpage") while the field is camelCase. Gson
         * matches the annotated key exactly, so a response that sends "webViewPage" leaves this
         * null.
         */
        @SerializedName("webviewpage")
        @Expose
        public SerWebViewPage webViewPage;

        public int getBookmark() {
            return bookmark;
        }


        public int getContinuous() {
            return continuous;
        }

        public String getDescription() {
            return description;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public String getImage() {
            return image;
        }

        public int getIntroduce_count() {
            return introduce_count;
        }

        public int getIntroduce_status() {
            return introduce_status;
        }

        public String getPrice() {
            return price;
        }

        public int getRemember_status() {
            return remember_status;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing items changes this
         * model for every holder of it.
         */
        public List<Obj_Slider> getSlider() {
            return slider;
        }

        public List<Obj_Carets> getTags() {
            return tags;
        }


        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public int getUserAccessCount() {
            return userAccessCount;
        }

        public String getUuid() {
            return uuid;
        }

        public SerWebViewPage getWebViewPage() {
            return webViewPage;
        }


        public void setBookmark(int bookmark) {
            this.bookmark = bookmark;
        }


        public void setContinuous(int continuous) {
            this.continuous = continuous;
        }


        public void setDescription(String description) {
            this.description = description;
        }

        public void setDiscount_price(String discount_price) {
            this.discount_price = discount_price;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIntroduce_count(int introduce_count) {
            this.introduce_count = introduce_count;
        }

        public void setIntroduce_status(int introduce_status) {
            this.introduce_status = introduce_status;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRemember_status(int remember_status) {
            this.remember_status = remember_status;
        }

        public void setSlider(List<Obj_Slider> slider) {
            this.slider = slider;
        }

        public void setTags(List<Obj_Carets> tags) {
            this.tags = tags;
        }


        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserAccessCount(int userAccessCount) {
            this.userAccessCount = userAccessCount;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setWebViewPage(SerWebViewPage webViewPage) {
            this.webViewPage = webViewPage;
        }
    }

    /**
     * Body of "data". parent and list share the Obj_Data element type: parent is a single such
     * object and list holds many.
     */
    public class Obj_Product {

        @SerializedName("meta")
        @Expose
        public Obj_Meta meta;

        @SerializedName("information")
        @Expose
        public Obj_Information information;

        @SerializedName("list")
        @Expose
        public List<Obj_Data> list;

        @SerializedName("parent")
        @Expose
        public Obj_Data parent;

        @SerializedName("config")
        @Expose
        public Obj_Config config;

        public Obj_Config getConfig() {
            return config;
        }

        public Obj_Information getInformation() {
            return information;
        }

        /**
         * Returns null when "list" is absent and an empty list when the JSON array is empty, so
         * callers need to handle both before indexing.
         */
        public List<Obj_Data> getList() {
            return list;
        }

        public Obj_Meta getMeta() {
            return meta;
        }

        public Obj_Data getParent() {
            return parent;
        }

        public void setConfig(Obj_Config config) {
            this.config = config;
        }

        public void setInformation(Obj_Information information) {
            this.information = information;
        }

        public void setList(List<Obj_Data> list) {
            this.list = list;
        }

        public void setMeta(Obj_Meta meta) {
            this.meta = meta;
        }

        public void setParent(Obj_Data parent) {
            this.parent = parent;
        }

    }

}
