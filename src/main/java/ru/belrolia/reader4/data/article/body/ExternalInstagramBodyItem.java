/*
 * Holds one embedded social post for an article body: an origin URL, the author's profile fields,
 * a caption, a location name and a list of ExternalMedia attachments. The author fields are filled
 * through the UserProfileView setters, and caption, location and media have their own setters.
 * Among this class's methods, only the one-argument constructor assigns the origin URL. equals and
 * hashCode cover the superclass state plus every stored field, so two items built from the same
 * data compare equal.
 */
package ru.belrolia.reader4.data.article.body;

import com.UserProfileView;

import java.util.ArrayList;
import java.util.Objects;

public class ExternalInstagramBodyItem extends ExternalBaseBodyItem implements UserProfileView {

    private String mOriginUrl;

    private String mUserName;

    private String mUserNickname;

    private String mUserAvatarUrl;

    private String mUserProfileUrl;

    private String mCaptionText;

    private String mLocationName;

    /**
     * Stored and returned by reference, so a caller that changes the list also changes this item's
     * equality and hash.
     */
    private ArrayList<ExternalMedia> mMedias;

    /**
     * Leaves every field of this class null until the setters fill them.
     */
    public ExternalInstagramBodyItem() {}

    public ExternalInstagramBodyItem(String originUrl) {
        mOriginUrl = originUrl;
    }

    @Override
    public int getIntType() {
        // Fixed integer type code that sets this item apart from the other body items here, which
        // return values such as 50, 70 or 130.
        return 60;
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
     * Verification is accepted from UserProfileView callers but discarded, so no verified state is
     * stored or compared in equals.
     */
    @Override
    public void setUserAsVerified(boolean userAsVerified) {
        // usersAsVerified are not supported
    }

    public String getCaptionText() {
        return mCaptionText;
    }

    public void setCaptionText(String captionText) {
        mCaptionText = captionText;
    }

    public String getLocationName() {
        return mLocationName;
    }

    public void setLocationName(String locationName) {
        mLocationName = locationName;
    }

    public ArrayList<ExternalMedia> getMedias() {
        return mMedias;
    }

    public void setMedias(ArrayList<ExternalMedia> medias) {
        mMedias = medias;
    }

    /**
     * The getClass test means an instance of a subclass never equals an instance of this class.
     * The media lists are compared element by element through ExternalMedia.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ExternalInstagramBodyItem that = (ExternalInstagramBodyItem) o;
        return Objects.equals(mOriginUrl, that.mOriginUrl) &&
                Objects.equals(mUserName, that.mUserName) &&
                Objects.equals(mUserNickname, that.mUserNickname) &&
                Objects.equals(mUserAvatarUrl, that.mUserAvatarUrl) &&
                Objects.equals(mUserProfileUrl, that.mUserProfileUrl) &&
                Objects.equals(mCaptionText, that.mCaptionText) &&
                Objects.equals(mLocationName, that.mLocationName) &&
                Objects.equals(mMedias, that.mMedias);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, seeded with super.hashCode(), so equal
        // items always hash alike.
        return Objects.hash(super.hashCode(), mOriginUrl, mUserName, mUserNickname, mUserAvatarUrl,
                mUserProfileUrl, mCaptionText, mLocationName, mMedias);
    }

}
