/*
 * Models one chat message, built by Gson through the private no-argument constructor or by the
 * public constructors when a message is being sent or arrives from the socket. The long-date
 * constructors turn seconds into a decimal string. The string constructors without a state default
 * it to SEND_OK, and all of them chain to the nine-argument one. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them. The nullable Boolean is encoded as one
 * byte, the state enum by its name, and the user and reactions through Java serialization.
 */
package ru.belrolia.reader4.data.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import ru.belrolia.reader4.data.article.body.ReactionsBodyItem;

/**
 * Сообщение чата статьи. Приходит с сервера (поля разбирает Gson по их именам), либо собирается
 * локально, пока сообщение отправляется или после события сокета.
 */
public class Comment implements IComment {

    private static final long serialVersionUID = 1L;

    /** Тип в списке комментариев */
    public static final int INT_TYPE = 10;

    @SerializedName("id")
    private String id;

    @SerializedName("isActive")
    private Boolean isActive;

    @SerializedName("user")
    private User user;

    @SerializedName("body")
    private String body;

    @SerializedName("publishedAt")
    private String publishedAt;

    @SerializedName("publishedAtMicroTime")
    private String publishedAtMicroTime;

    @SerializedName("parent")
    private Comment parent;

    @SerializedName("status")
    private String status;

    @SerializedName("reactions")
    private ReactionsBodyItem reactions;

    /** Local sending state; the server's messages leave it at SEND_OK. */
    private CommentState state = CommentState.SEND_OK;

    /** Used by Gson, so that the field initialisers above run. */
    private Comment() {
    }

    /**
     * The only constructor that takes the state, and the one the others chain to; reactions are
     * not set here and stay null until setReactions.
     */
    public Comment(String id, Boolean isActive, User user, String body, String publishedAt,
                   String publishedAtMicroTime, Comment parent, String status, CommentState state) {
        this.id = id;
        this.isActive = isActive;
        this.user = user;
        this.body = body;
        this.publishedAt = publishedAt;
        this.publishedAtMicroTime = publishedAtMicroTime;
        this.parent = parent;
        this.status = status;
        this.state = state;
    }

    public Comment(String id, Boolean isActive, User user, String body, String publishedAt,
                   String publishedAtMicroTime, Comment parent, String status) {
        // Messages built without a state count as already sent.
        this(id, isActive, user, body, publishedAt, publishedAtMicroTime, parent, status, CommentState.SEND_OK);
    }

    /**
     * Built from a socket event, whose date comes as seconds.
     */
    public Comment(String id, Boolean isActive, User user, String body, long publishedAt,
                   String publishedAtMicroTime, Comment parent, String status, CommentState state) {
        // The seconds value becomes its decimal text, so 42 is stored as "42" in the same field as
        // a server date string.
        this(id, isActive, user, body, String.valueOf(publishedAt), publishedAtMicroTime, parent, status, state);
    }

    public Comment(String id, Boolean isActive, User user, String body, long publishedAt,
                   String publishedAtMicroTime, Comment parent, String status) {
        this(id, isActive, user, body, String.valueOf(publishedAt), publishedAtMicroTime, parent, status, CommentState.SEND_OK);
    }

    protected Comment(Parcel in) {
        id = in.readString();
        byte active = in.readByte();
        // Undoes the three-way byte from writeToParcel: 2 gives null, 1 gives true and 0 gives
        // false.
        isActive = active == 2 ? null : active == 1;
        user = (User) in.readSerializable();
        body = in.readString();
        publishedAt = in.readString();
        publishedAtMicroTime = in.readString();
        // The parent is itself a Comment, so a chain of replies is read recursively, with
        // Comment's class loader to find the class.
        parent = in.readParcelable(Comment.class.getClassLoader());
        status = in.readString();
        String stateName = in.readString();
        // The state travels as its enum name; null comes back as null, while a name that is not a
        // CommentState constant makes valueOf throw IllegalArgumentException.
        state = stateName == null ? null : CommentState.valueOf(stateName);
        reactions = (ReactionsBodyItem) in.readSerializable();
    }

    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public String getBody() {
        return body;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public String getPublishedAtMicroTime() {
        return publishedAtMicroTime;
    }

    public Comment getParent() {
        return parent;
    }

    public String getStatus() {
        return status;
    }

    public CommentState getState() {
        return state;
    }

    public ReactionsBodyItem getReactions() {
        return reactions;
    }

    public void setReactions(ReactionsBodyItem reactions) {
        this.reactions = reactions;
    }

    @Override
    public int getIntType() {
        return INT_TYPE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // Parcel has no nullable boolean, so null is written as 2 next to 1 and 0 for true and
        // false.
        dest.writeByte((byte) (isActive == null ? 2 : isActive ? 1 : 0));
        dest.writeSerializable(user);
        dest.writeString(body);
        dest.writeString(publishedAt);
        dest.writeString(publishedAtMicroTime);
        dest.writeParcelable(parent, flags);
        dest.writeString(status);
        // The name is written rather than the ordinal, which the reading side turns back with
        // CommentState.valueOf.
        dest.writeString(state == null ? null : state.name());
        dest.writeSerializable(reactions);
    }
}
