/*
 * Holds one file record decoded by Gson, where each annotated field is filled from the JSON key
 * named in its @SerializedName. The record mixes the file's own values (name, link, path, size,
 * type) with identifiers, names and images at the course, sub-course, training and teacher level.
 * The getters and setters only read or overwrite the public fields, with no checks or conversion.
 * statusPlay and status carry no annotations, so they are normally set from code rather than from
 * the response.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_File {

    /**
     * Like every int field here, a key absent from the JSON leaves it at Java's default 0, so
     * callers cannot tell a sent 0 from a missing key.
     */
    @SerializedName("watermarkable")
    @Expose
    public int watermarkable;
    @SerializedName("file_count")
    @Expose
    public int file_count;

    @SerializedName("counter")
    @Expose
    public int counter;
    public int statusPlay;

    /**
     * Ids are kept as Strings, so Gson turns a JSON number such as 12 into the text "12", and
     * comparing two ids needs equals rather than ==.
     */
    @SerializedName("id")
    @Expose
    public String id;

    /**
     * The Java name differs from the wire key: JSON "course_id" fills id_course. Renaming the
     * field changes nothing on the wire, but editing the annotation changes what is read and
     * written. The same holds for id_train, img_train, name_course, description_course and
     * name_train.
     */
    @SerializedName("course_id")
    @Expose
    public String id_course;

    @SerializedName("user_id")
    @Expose
    public String user_id;

    @SerializedName("id_sub_course")
    @Expose
    public String id_sub_course;

    @SerializedName("training_id")
    @Expose
    public String id_train;


    /**
     * Unlike the other ids this one is an int, so a non-numeric value under "id_col" makes Gson's
     * parse fail instead of yielding a string.
     */
    @SerializedName("id_col")
    @Expose
    public int id_col;

    @SerializedName("course_img")
    @Expose
    public String course_img;

    @SerializedName("sub_course_img")
    @Expose
    public String sub_course_img;

    @SerializedName("training_img")
    @Expose
    public String img_train;

    @SerializedName("teacher_name")
    @Expose
    public String teacher_name;

    @SerializedName("teacher_img")
    @Expose
    public String teacher_img;

    @SerializedName("course_name")
    @Expose
    public String name_course;

    @SerializedName("course_description")
    @Expose
    public String description_course;

    @SerializedName("name_sub_course")
    @Expose
    public String name_sub_course;

    @SerializedName("description_sub_course")
    @Expose
    public String description_sub_course;

    @SerializedName("training_name")
    @Expose
    public String name_train;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("link")
    @Expose
    public String link;

    @SerializedName("path")
    @Expose
    public String path;

    @SerializedName("token")
    @Expose
    public String token;

    /**
     * time and date stay raw strings; this class does no parsing, formatting or time-zone handling
     * on them.
     */
    @SerializedName("time")
    @Expose
    public String time;

    @SerializedName("date")
    @Expose
    public String date;

    /**
     * Kept as text exactly as sent; nothing here parses it into a number, so any unit or
     * formatting is left to the caller.
     */
    @SerializedName("size")
    @Expose
    public String size;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("img")
    @Expose
    public String img;

    @SerializedName("cover")
    @Expose
    public String cover;

    /**
     * An absent "type" key leaves 0, which then reads the same as a type sent as 0.
     */
    @SerializedName("type")
    @Expose
    public int type;

    @SerializedName("favorite")
    @Expose
    public int favorite;
    @SerializedName("is_free")
    @Expose
    public int is_free;

    @SerializedName("category")
    @Expose
    public String category;

    @SerializedName("sort")
    @Expose
    public int sort;

    /**
     * Starts at -1 rather than 0 for objects built through the no-argument constructor, which lets
     * callers tell an unset status from one set to 0. Like statusPlay it has no annotations, and
     * under a default Gson a "status" key in the JSON would replace the -1.
     */
    public int status = -1;

    /**
     * The accessors below only return or replace a field. Because the fields are public too, code
     * may bypass them, and no accessor validates, copies or converts anything.
     */
    public String getCategory() {
        return category;
    }

    public int getCounter() {
        return counter;
    }

    public String getCourse_img() {
        return course_img;
    }

    public String getCover() {
        return cover;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getDescription_course() {
        return description_course;
    }

    public String getDescription_sub_course() {
        return description_sub_course;
    }

    public int getFavorite() {
        return favorite;
    }

    public int getFile_count() {
        return file_count;
    }

    public String getId() {
        return id;
    }

    public int getId_col() {
        return id_col;
    }

    public String getId_course() {
        return id_course;
    }

    public String getId_sub_course() {
        return id_sub_course;
    }

    public String getId_train() {
        return id_train;
    }

    public String getImg() {
        return img;
    }

    public String getImg_train() {
        return img_train;
    }

    public int getIs_free() {
        return is_free;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getName_course() {
        return name_course;
    }

    public String getName_sub_course() {
        return name_sub_course;
    }

    public String getName_train() {
        return name_train;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Returns -1 until setStatus is called or a status value is decoded, so a check for 0 does not
     * detect the unset case.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Returns 0 until setStatusPlay is called, because statusPlay has no initializer, unlike
     * status.
     */
    public int getStatusPlay() {
        return statusPlay;
    }

    public String getSub_course_img() {
        return sub_course_img;
    }

    public String getTeacher_img() {
        return teacher_img;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getWatermarkable() {
        return watermarkable;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setCourse_img(String course_img) {
        this.course_img = course_img;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescription_course(String description_course) {
        this.description_course = description_course;
    }

    public void setDescription_sub_course(String description_sub_course) {
        this.description_sub_course = description_sub_course;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setFile_count(int file_count) {
        this.file_count = file_count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId_col(int id_col) {
        this.id_col = id_col;
    }

    public void setId_course(String id_course) {
        this.id_course = id_course;
    }

    public void setId_sub_course(String id_sub_course) {
        this.id_sub_course = id_sub_course;
    }

    public void setId_train(String id_train) {
        this.id_train = id_train;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImg_train(String img_train) {
        this.img_train = img_train;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_course(String name_course) {
        this.name_course = name_course;
    }

    public void setName_sub_course(String name_sub_course) {
        this.name_sub_course = name_sub_course;
    }

    public void setName_train(String name_train) {
        this.name_train = name_train;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusPlay(int statusPlay) {
        this.statusPlay = statusPlay;
    }

    public void setSub_course_img(String sub_course_img) {
        this.sub_course_img = sub_course_img;
    }

    public void setTeacher_img(String teacher_img) {
        this.teacher_img = teacher_img;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWatermarkable(int watermarkable) {
        this.watermarkable = watermarkable;
    }
}
