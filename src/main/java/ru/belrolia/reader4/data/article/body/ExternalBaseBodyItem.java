/*
 * Body item for embedded external content, holding a subtype, a URL and poster image data filled
 * through setters, including the PosterView setters it implements. Its code is computed once from
 * the subtype and then cached in mLastIntType, so setSubType must be called before the first
 * getIntType for the subtype to count.
 */
package ru.belrolia.reader4.data.article.body;

import com.PosterView;

import java.util.Objects;

public class ExternalBaseBodyItem extends BaseBodyItem implements PosterView {

    private static final String TAG = ExternalBaseBodyItem.class.getSimpleName();

    protected String mSubType; //например твиттер, инстаграм

    protected String mUrl;

    protected String mPosterUrl;
    protected int mPosterWidth;
    protected int mPosterHeight;
    protected int mPosterPointerType = 0;
    /**
     * Cached code; 0 means not yet computed, since a computed code is always 140 or 40.
     */
    private int mLastIntType = 0;

    public String mAverageColor;

    public ExternalBaseBodyItem() {
        mType = TAG;
    }

    @Override
    public int getIntType() {
        // A "facebook" subtype in any case gives 140, anything else including null gives 40; later
        // subtype changes leave the cached value in place.
        if(mLastIntType == 0) {
            if ("facebook".equalsIgnoreCase(mSubType)) {
                mLastIntType = 140;
            } else {
                mLastIntType = 40;
            }
        }

        return mLastIntType;
    }

    public String getSubType() {
        return mSubType;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getPosterPointerType() {
        return mPosterPointerType;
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

    @Override
    public void setPosterUrl(String url) {
        mPosterUrl = url;
    }

    @Override
    public void setPosterWidth(int width) {
        mPosterWidth = width;
    }

    @Override
    public void setPosterHeight(int height) {
        mPosterHeight = height;
    }

    @Override
    public void setPosterPointerType(int pointerType) {
        mPosterPointerType = pointerType;
    }

    public void setSubType(String subtype) {
        mSubType = subtype;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // mAverageColor and the cached code are left out of both equality and hashCode.
        if (!super.equals(o)) return false;
        ExternalBaseBodyItem that = (ExternalBaseBodyItem) o;
        return mPosterWidth == that.mPosterWidth &&
               mPosterHeight == that.mPosterHeight &&
               mPosterPointerType == that.mPosterPointerType &&
               Objects.equals(mUrl, that.mUrl) &&
               Objects.equals(mSubType, that.mSubType) &&
               Objects.equals(mPosterUrl, that.mPosterUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mUrl, mSubType, mPosterUrl, mPosterWidth, mPosterHeight, mPosterPointerType);
    }
}
