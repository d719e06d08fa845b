/*
 * Embedded post with an origin URL, the author's profile fields, text, a publish time and a media
 * list, and with type code 270. It matches ExternalTwBodyItem without the verified flag and
 * without the reply-to fields. The origin URL is set only through the one-argument constructor,
 * and the rest through setters.
 */
package ru.belrolia.reader4.data.article.body;

import com.UserProfileView;

import java.util.ArrayList;
import java.util.Objects;

public class ExternalVkBodyItem extends ExternalBaseBodyItem implements UserProfileView {

    private String mOriginUrl;

    private String mUserName;

    private String mUserNickname;

    private String mUserAvatarUrl;

    private String mUserProfileUrl;

    private String mText;

    /**
     * Stays 0 until setPublishedAt is called.
     */
    private long mPublishedAt;

    /**
     * Kept by reference, so outside changes to the list change equality.
     */
    private ArrayList<ExternalMedia> mMedias;

    public ExternalVkBodyItem() {}

    public ExternalVkBodyItem(String originUrl) {
        mOriginUrl = originUrl;
    }

    @Override
    public int getIntType() {
        return 270;
    }

    public String getOriginUrl() {
        return mOriginUrl;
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

    /**
     * Because the value is dropped, verification never affects equals or hashCode for this item.
     */
    @Override
    public void setUserAsVerified(boolean userAsVerified) {
        // usersAsVerified are not supported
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

    /**
     * Compares the long timestamp first and then every string and the media list null-safely,
     * after superclass equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ExternalVkBodyItem that = (ExternalVkBodyItem) o;
        return mPublishedAt == that.mPublishedAt &&
                Objects.equals(mOriginUrl, that.mOriginUrl) &&
                Objects.equals(mUserName, that.mUserName) &&
                Objects.equals(mUserNickname, that.mUserNickname) &&
                Objects.equals(mUserAvatarUrl, that.mUserAvatarUrl) &&
                Objects.equals(mUserProfileUrl, that.mUserProfileUrl) &&
                Objects.equals(mText, that.mText) &&
                Objects.equals(mMedias, that.mMedias);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mOriginUrl, mUserName, mUserNickname, mUserAvatarUrl,
                mUserProfileUrl, mText, mPublishedAt, mMedias);
    }

}
