/*
 * Describes one media attachment of an external post: an integer kind, a source URL with its width
 * and height, and a poster image with its own URL and size. The poster fields are filled through
 * the PosterView setters. The poster pointer type is accepted but never stored. Equality and
 * hashing use the kind, both URLs and the four sizes, and the body items that hold lists of these
 * compare those lists through this equals.
 */
package ru.belrolia.reader4.data.article.body;

import com.PosterView;

import java.io.Serializable;
import java.util.Objects;

public class ExternalMedia implements Serializable, PosterView {

    /**
     * An integer kind chosen by callers and compared in equals.
     */
    private int mType;

    private String mSourceUrl;

    private int mHeight;

    private int mWidth;

    private String mPosterUrl;

    private int mPosterWidth;

    private int mPosterHeight;

    /**
     * Public and without an accessor, and left out of both equals and hashCode. Two media that
     * differ only in this colour therefore compare equal.
     */
    public String mAverageColor;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getSourceUrl() {
        return mSourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        mSourceUrl = sourceUrl;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public String getPosterUrl() {
        return mPosterUrl;
    }

    @Override
    public void setPosterUrl(String posterUrl) {
        mPosterUrl = posterUrl;
    }

    public int getPosterWidth() {
        return mPosterWidth;
    }

    @Override
    public void setPosterWidth(int posterWidth) {
        mPosterWidth = posterWidth;
    }

    /**
     * The poster pointer type from PosterView is discarded and never stored.
     */
    @Override
    public void setPosterPointerType(int posterPointerType) {
        // posterPointers are not supported
    }

    public int getPosterHeight() {
        return mPosterHeight;
    }

    @Override
    public void setPosterHeight(int posterHeight) {
        mPosterHeight = posterHeight;
    }

    /**
     * Compares the cheap int fields first and the URLs null-safely last.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ExternalMedia media = (ExternalMedia) o;
        return mType == media.mType &&
                mWidth == media.mWidth &&
                mHeight == media.mHeight &&
                mPosterWidth == media.mPosterWidth &&
                mPosterHeight == media.mPosterHeight &&
                Objects.equals(mSourceUrl, media.mSourceUrl) &&
                Objects.equals(mPosterUrl, media.mPosterUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, keeping equal objects' hashes equal.
        return Objects.hash(mType, mSourceUrl, mWidth, mHeight, mPosterUrl, mPosterWidth, mPosterHeight);
    }

}
