/*
 * Gson model of one comment. The top level holds its text, date, like count and the signed-in
 * user's vote, and the nested objects carry the writer and the reply, each with an optional
 * Obj_File attachment. Fields whose key is absent stay null, or 0 for the ints.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import garvidor.companyapp.training.BaseModel.Obj_File;

/**
 * A comment with its writer and the answer to it. The nested types are inner (non-static)
 * classes, so creating one in code needs an enclosing instance, for example msg.new Obj_User().
 */
public class Obj_Message {

    @SerializedName("description")
    @Expose
    public String description;

    /**
     * Kept as the text the server sends; nothing here parses it into a date.
     */
    @SerializedName("created_at")
    @Expose
    public String created_at;

    @SerializedName("likes_count")
    @Expose
    public int likes_count;

    /**
     * 1 when the signed-in user liked the comment.
     */
    @SerializedName("vote_status")
    @Expose
    public int vote_status;

    /**
     * The comment's own attachment, separate from the one inside answerComment; null when the JSON
     * has no file key.
     */
    @SerializedName("file")
    @Expose
    public Obj_File file;

    @SerializedName("user")
    @Expose
    public Obj_User user;

    /**
     * Null when the comment has no answer_comment key, so check it before calling its getters.
     */
    @SerializedName("answer_comment")
    @Expose
    public Obj_Answer answerComment;

    public String getDescription() {
        return description;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public int getVote_status() {
        return vote_status;
    }

    public Obj_File getFile() {
        return file;
    }

    public Obj_User getUser() {
        return user;
    }

    public Obj_Answer getAnswerComment() {
        return answerComment;
    }

    /**
     * The writer, read from the user object; name, family and avatar are kept as sent.
     */
    public class Obj_User {
        @SerializedName("name")
        @Expose
        public String name;

        @SerializedName("family")
        @Expose
        public String family;

        @SerializedName("avatar")
        @Expose
        public String avatar;

        public String getName() {
            return name;
        }

        public String getFamily() {
            return family;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * The reply to the comment, with its own uuid, date text and attachment.
     */
    public class Obj_Answer {
        @SerializedName("uuid")
        @Expose
        public String uuid;

        @SerializedName("description")
        @Expose
        public String description;

        @SerializedName("date")
        @Expose
        public String date;

        @SerializedName("file")
        @Expose
        public Obj_File file;

        public String getUuid() {
            return uuid;
        }

        public String getDescription() {
            return description;
        }

        public String getDate() {
            return date;
        }

        public Obj_File getFile() {
            return file;
        }
    }
}
