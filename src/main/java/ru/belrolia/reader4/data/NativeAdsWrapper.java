/*
 * Wraps a loaded native ad and, optionally, a slider ad under an ad-unit id, so an ad can stand as
 * a body item, a comment or an article in mixed lists. Besides the ads it keeps a load timestamp,
 * an impression flag and a feed id, all of which can be changed through setters. getIntType picks
 * the view type from the id. Equality and hashing use the id, the native ad, the timestamp, the
 * impression flag and the feed id together.
 */
package ru.belrolia.reader4.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.SliderAd;

import java.io.Serializable;
import java.util.Objects;

import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.comment.IComment;
import ru.belrolia.riadata.core.model.IArticle;

public class NativeAdsWrapper implements Serializable, IBodyItem, IComment, IArticle {
    private final String mId;
    private NativeAd nativeGenericAd;
    private SliderAd nativeAdUnit;
    private long timestamp;
    private boolean isImpressed;
    private String feedId;

    public NativeAdsWrapper(String id, NativeAd nativeGenericAd, SliderAd nativeAdUnit, long timestamp) {
        mId = id;
        this.nativeGenericAd = nativeGenericAd;
        this.nativeAdUnit = nativeAdUnit;
        this.timestamp = timestamp;
    }

    /**
     * Reads the id, the native ad, the timestamp and the impression flag in that order; the slider
     * ad and the feed id are not read here and stay null.
     */
    public NativeAdsWrapper(Parcel in) {
        mId = in.readString();
        nativeGenericAd = in.readParcelable(NativeAd.class.getClassLoader());
        timestamp = in.readLong();
        isImpressed = in.readByte() != 0;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {

    }

    public static final Parcelable.Creator<NativeAdsWrapper> CREATOR = new Parcelable.Creator<NativeAdsWrapper>() {
        @Override
        public NativeAdsWrapper createFromParcel(Parcel in) {
            return new NativeAdsWrapper(in);
        }

        @Override
        public NativeAdsWrapper[] newArray(int size) {
            return new NativeAdsWrapper[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public String getType() {
        return "ad";
    }

    @Override
    public int getIntType() {
        // Matching ignores case and runs top to bottom: an id of "r-m-000000-11" gives 245, and
        // one of the other three listed ids gives 240. Any other id, null included, falls through
        // to 230, because equalsIgnoreCase returns false for null.
        if ("R-M-000000-10".equalsIgnoreCase(mId))
            return 240;

        if ("R-M-000000-11".equalsIgnoreCase(mId))
            return 245;

        if ("R-M-000000-9".equalsIgnoreCase(mId) ||
                "R-M-000000-4".equalsIgnoreCase(mId))
            return 240;

        return 230;
    }

    public boolean isImpressed() {
        return isImpressed;
    }

    public void setImpressed(boolean impressed) {
        isImpressed = impressed;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public NativeAd getNativeGenericAd() {
        return nativeGenericAd;
    }

    @Override
    public String toString() {
        return "id:" + mId + ", time:" + timestamp + ", " + nativeGenericAd;
    }

    public SliderAd getNativeAdUnit() {
        return nativeAdUnit;
    }

    public void setNativeAdUnit(SliderAd nativeAdUnit) {
        this.nativeAdUnit = nativeAdUnit;
    }

    public void setNativeGenericAd(NativeAd nativeGenericAd) {
        this.nativeGenericAd = nativeGenericAd;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final NativeAdsWrapper that = (NativeAdsWrapper) o;
        // A null id equals only another null id; the slider ad takes no part in equality.
        return timestamp == that.timestamp &&
                isImpressed == that.isImpressed &&
                Objects.equals(mId, that.mId) &&
                Objects.equals(feedId, that.feedId) &&
                Objects.equals(nativeGenericAd, that.nativeGenericAd);
    }

    /**
     * The timestamp, the impression flag and the feed id all have setters and take part in the
     * hash, so changing them while the wrapper is a key in a hash-based set or map leaves it filed
     * under its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mId, nativeGenericAd, timestamp, isImpressed, feedId);
    }
}
