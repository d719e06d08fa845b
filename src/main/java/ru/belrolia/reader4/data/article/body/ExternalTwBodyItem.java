/*
 * Models an embedded short post together with the post it replies to. It holds the origin URL and
 * id, the author's profile including a verified flag, the text, the publish time and media, plus a
 * parallel set of reply-to fields. The author fields, text, time and media have setters. The
 * origin id and every reply-to field have only getters, and no method in this class assigns them,
 * so they keep their defaults (null, false or 0) unless filled outside these methods. equals and
 * hashCode cover every field.
 */
package ru.belrolia.reader4.data.article.body;

import com.UserProfileView;

import java.util.ArrayList;
import java.util.Objects;

public class ExternalTwBodyItem extends ExternalBaseBodyItem implements UserProfileView {

    private String mOriginUrl;

    private String mOriginId;

    private String mUserName;

    private String mUserNickname;

    private String mUserAvatarUrl;

    private String mUserProfileUrl;

    /**
     * Unlike the Instagram and Vk items, this class stores the flag passed to setUserAsVerified,
     * so it takes part in equals and hashCode.
     */
    private boolean mUserIsVerified;

    private String mText;

    /**
     * Stays 0 until setPublishedAt is called, and is compared by exact value in equals.
     */
    private long mPublishedAt;

    private ArrayList<ExternalMedia> mMedias;

    /**
     * The fields from here down mirror the author fields above, but for the post being replied to.
     * With no setters they stay null, false or 0 in an item built only through this class's
     * methods.
     */
    private String mReplyToOriginUrl;

    private String mReplyToUserName;

    private String mReplyToUserNickname;

    private String mReplyToUserAvatarUrl;

    private String mReplyToUserProfileUrl;

    private boolean mReplyToUserIsVerified;

    private String mReplyToText;

    private long mReplyToPublishedAt;

    public ExternalTwBodyItem() {}

    public ExternalTwBodyItem(String originUrl) {
        mOriginUrl = originUrl;
    }

    @Override
    public int getIntType() {
        // Type code for this kind of post. The other body items return their own values, such as
        // 60 or 270.
        return 50;
    }

    public String getOriginUrl() {
        return mOriginUrl;
    }

    public String getOriginId() {
        return mOriginId;
    }

    public String getUserName() {
        return mUserName;
    }

    @Override
    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getUserNickname() {
        return mUserNickname;
    }

    @Override
    public void setUserNickname(String userNickname) {
        mUserNickname = userNickname;
    }

    public String getUserAvatarUrl() {
        return mUserAvatarUrl;
    }

    @Override
    public void setUserAvatarUrl(String userAvatarUrl) {
        mUserAvatarUrl = userAvatarUrl;
    }

    public String getUserProfileUrl() {
        return mUserProfileUrl;
    }

    @Override
    public void setUserProfileUrl(String userProfileUrl) {
        mUserProfileUrl = userProfileUrl;
    }

    public boolean isUserVerified() {
        return mUserIsVerified;
    }

    @Override
    public void setUserAsVerified(boolean userAsVerified) {
        mUserIsVerified = userAsVerified;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public long getPublishedAt() {
        return mPublishedAt;
    }

    public void setPublishedAt(long publishedAt) {
        mPublishedAt = publishedAt;
    }

    public ArrayList<ExternalMedia> getMedias() {
        return mMedias;
    }

    public void setMedias(ArrayList<ExternalMedia> medias) {
        mMedias = medias;
    }

    public String getReplyToOriginUrl() {
        return mReplyToOriginUrl;
    }

    public String getReplyToUserName() {
        return mReplyToUserName;
    }

    public String getReplyToUserNickname() {
        return mReplyToUserNickname;
    }

    public String getReplyToUserAvatarUrl() {
        return mReplyToUserAvatarUrl;
    }

    public String getReplyToUserProfileUrl() {
        return mReplyToUserProfileUrl;
    }

    public boolean isReplyToUserIsVerified() {
        return mReplyToUserIsVerified;
    }

    public String getReplyToText() {
        return mReplyToText;
    }

    public long getReplyToPublishedAt() {
        return mReplyToPublishedAt;
    }

    /**
     * Checks the primitive fields first because they are cheap, then the references null-safely.
     * mMedias is compared through ArrayList equality, which checks each ExternalMedia in order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ExternalTwBodyItem that = (ExternalTwBodyItem) o;
        return mUserIsVerified == that.mUserIsVerified &&
                mPublishedAt == that.mPublishedAt &&
                mReplyToUserIsVerified == that.mReplyToUserIsVerified &&
                mReplyToPublishedAt == that.mReplyToPublishedAt &&
                Objects.equals(mOriginUrl, that.mOriginUrl) &&
                Objects.equals(mOriginId, that.mOriginId) &&
                Objects.equals(mUserName, that.mUserName) &&
                Objects.equals(mUserNickname, that.mUserNickname) &&
                Objects.equals(mUserAvatarUrl, that.mUserAvatarUrl) &&
                Objects.equals(mUserProfileUrl, that.mUserProfileUrl) &&
                Objects.equals(mText, that.mText) &&
                Objects.equals(mMedias, that.mMedias) &&
                Objects.equals(mReplyToOriginUrl, that.mReplyToOriginUrl) &&
                Objects.equals(mReplyToUserName, that.mReplyToUserName) &&
                Objects.equals(mReplyToUserNickname, that.mReplyToUserNickname) &&
                Objects.equals(mReplyToUserAvatarUrl, that.mReplyToUserAvatarUrl) &&
                Objects.equals(mReplyToUserProfileUrl, that.mReplyToUserProfileUrl) &&
                Objects.equals(mReplyToText, that.mReplyToText);
    }

    @Override
    public int hashCode() {
        // Covers the same eighteen fields as equals plus super.hashCode(); Objects.hash boxes the
        // boolean and long values.
        return Objects.hash(super.hashCode(), mOriginUrl, mOriginId, mUserName, mUserNickname,
                mUserAvatarUrl, mUserProfileUrl, mUserIsVerified, mText, mPublishedAt, mMedias,
                mReplyToOriginUrl, mReplyToUserName, mReplyToUserNickname, mReplyToUserAvatarUrl,
                mReplyToUserProfileUrl, mReplyToUserIsVerified, mReplyToText, mReplyToPublishedAt);
    }

}
