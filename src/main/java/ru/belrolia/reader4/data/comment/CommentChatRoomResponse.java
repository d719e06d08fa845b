/*
 * Gson-mapped description of one comment chat room: article id, title, cover URL, message and user
 * counters, and a modification time, all read through getters. Objects absent from the JSON stay
 * null, so callers must check the Integer and Double getters before unboxing.
 */
package ru.belrolia.reader4.data.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentChatRoomResponse implements Serializable {

    private static final long serialVersionUID = -12193244811623996L;

    @SerializedName("articleId")
    @Expose
    private String mArticleId;

    @SerializedName("title")
    @Expose
    private String mTitle;

    @SerializedName("coverUrl")
    @Expose
    private String mCoverUrl;

    @SerializedName("totalMessagesCount")
    @Expose
    private Integer mTotalMessagesCount;

    @SerializedName("totalUsersCount")
    @Expose
    private Integer mTotalUsersCount;

    @SerializedName("unreadMessagesCount")
    @Expose
    private Integer mUnreadMessagesCount;

    @SerializedName("modifiedAt")
    @Expose
    private Double mModifiedAt;

    public String getArticleId() {
        return mArticleId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public Integer getTotalMessagesCount() {
        return mTotalMessagesCount;
    }

    public Integer getTotalUsersCount() {
        return mTotalUsersCount;
    }

    public Integer getUnreadMessagesCount() {
        return mUnreadMessagesCount;
    }

    public Double getModifiedAt() {
        return mModifiedAt;
    }

    /**
     * Combines article id, title and cover URL with multiplier 31; articleId must be non-null
     * because it is dereferenced directly, while title and cover URL count as 0 when null. Without
     * an equals override, equality stays object identity.
     */
    @Override
    public int hashCode() {
        return (mArticleId.hashCode() * 31 +
               (mTitle != null ? mTitle.hashCode() : 0)) * 31 +
               (mCoverUrl != null ? mCoverUrl.hashCode() : 0);
    }
}
