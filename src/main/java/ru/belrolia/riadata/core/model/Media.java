package ru.belrolia.riadata.core.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * One media of an article, a block or a podcast: an image, a video, an audio, a gif or an
 * external embed, with its poster. The type codes are image 10, video 20, audio 30, podcast
 * episode 35, gif 40, external 50 and external video 60.
 */
public class Media implements Serializable {

    /**
     * Changing this value makes instances serialized before the change fail to read back.
     */
    private static final long serialVersionUID = 1L;

    private String mId;
    private String mIssuer;
    private String mSourceUrl;
    private String mDownloadUrl;
    private int mType;
    private String mTitle;
    private String mDescription;
    private String mCopyright;
    private String mPosterUrl;
    private int mPosterWidth;
    private int mPosterHeight;
    private String mEtag;
    private int mHiresWidth;
    private int mHiresHeight;
    private boolean mUseHires;
    private long mDuration;
    private String mPodcastId;

    /** Colour the poster shows while it loads; set by the parsers after construction. */
    public String mPosterAverageColor;

    public Media(String id, String issuer, String sourceUrl, String downloadUrl, int type,
                 String title, String description, String copyright, String posterUrl,
                 int posterWidth, int posterHeight, String etag) {
        mId = id;
        mIssuer = issuer;
        mSourceUrl = sourceUrl;
        mDownloadUrl = downloadUrl;
        mType = type;
        mTitle = title;
        mDescription = description;
        mCopyright = copyright;
        mPosterUrl = posterUrl;
        mPosterWidth = posterWidth;
        mPosterHeight = posterHeight;
        mEtag = etag;
    }

    /**
     * A poster alone, as a publisher's logo comes.
     */
    public Media(String posterUrl, int posterWidth, int posterHeight) {
        // Every other field keeps its default: null id, issuer and etag, and type 0, which matches
        // none of the type codes; two such instances with the same poster URL and size are equal.
        mPosterUrl = posterUrl;
        mPosterWidth = posterWidth;
        mPosterHeight = posterHeight;
    }

    public String getId() {
        return mId;
    }

    public String getIssuer() {
        return mIssuer;
    }

    /**
     * The issuer takes part in equals and hashCode, so changing it on an instance held in a hash
     * set or used as a map key leaves it filed under its old hash.
     */
    public void setIssuer(String issuer) {
        mIssuer = issuer;
    }

    public String getSourceUrl() {
        return mSourceUrl;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public int getType() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getCopyright() {
        return mCopyright;
    }

    public String getPosterUrl() {
        return mPosterUrl;
    }

    public int getPosterWidth() {
        return mPosterWidth;
    }

    public int getPosterHeight() {
        return mPosterHeight;
    }

    public String getEtag() {
        return mEtag;
    }

    public int getHiresWidth() {
        return mHiresWidth;
    }

    public int getHiresHeight() {
        return mHiresHeight;
    }

    public boolean isUseHires() {
        return mUseHires;
    }

    public long getDuration() {
        return mDuration;
    }

    /**
     * Duration and podcast id are set after construction and stay out of equality.
     */
    public void setDuration(long duration) {
        mDuration = duration;
    }

    public String getPodcastId() {
        return mPodcastId;
    }

    public void setPodcastId(String podcastId) {
        mPodcastId = podcastId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes rather than using instanceof means a subclass instance never equals a
        // plain Media, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        Media media = (Media) o;
        return mType == media.mType
                && mPosterWidth == media.mPosterWidth
                && mPosterHeight == media.mPosterHeight
                && Objects.equals(mId, media.mId)
                && Objects.equals(mIssuer, media.mIssuer)
                && Objects.equals(mSourceUrl, media.mSourceUrl)
                && Objects.equals(mPosterUrl, media.mPosterUrl)
                && Objects.equals(mEtag, media.mEtag);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal instances always share a hash.
        return Objects.hash(mId, mIssuer, mSourceUrl, mType, mPosterUrl, mPosterWidth, mPosterHeight, mEtag);
    }
}
