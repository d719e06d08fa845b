/*
 * Holds one chat comment author as Gson reads it from JSON, each field bound to its key by
 * SerializedName. The constructor sets all four fields, and getters read back the id, nickname and
 * avatar.
 */
package ru.belrolia.reader4.data.comment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Автор комментария, как он приходит в сообщении чата
 */
public class User implements Serializable {

    /**
     * Kept fixed so that serialized copies of this class stay readable. Changing it makes objects
     * serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id;

    /**
     * Boxed, so an absent JSON key leaves it null rather than false.
     */
    @SerializedName("isActive")
    private Boolean isActive;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("avatar")
    private String avatar;

    public User(String id, Boolean isActive, String nickname, String avatar) {
        this.id = id;
        this.isActive = isActive;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
