/*
 * Represents an ad slot that carries only an id string, typed as "web_ad" with int type 260, so it
 * can sit in article bodies, comment lists and article feeds alongside real content. It writes and
 * reads its single string through a Parcel and compares by id alone.
 */
package ru.belrolia.reader4.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.comment.IComment;
import ru.belrolia.riadata.core.model.IArticle;

public class HtmlAdsWrapper implements Serializable, IBodyItem, IComment, IArticle {
    private final String mId;

    public HtmlAdsWrapper(String id) {
        mId = id;
    }

    /**
     * Reads exactly the one string that writeToParcel writes, so the two must keep the same order
     * and count.
     */
    public HtmlAdsWrapper(Parcel in) {
        mId = in.readString();
    }

    public String getId() {
        return mId;
    }

    public static final Parcelable.Creator<HtmlAdsWrapper> CREATOR = new Parcelable.Creator<HtmlAdsWrapper>() {
        @Override
        public HtmlAdsWrapper createFromParcel(Parcel in) {
            return new HtmlAdsWrapper(in);
        }

        @Override
        public HtmlAdsWrapper[] newArray(int size) {
            return new HtmlAdsWrapper[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
    }

    @Override
    public String getType() {
        return "web_ad";
    }

    @Override
    public int getIntType() {
        return 260;
    }

    /**
     * Two wrappers are equal when their ids match, including when both are null; hashCode hashes
     * the same id, so the two stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final HtmlAdsWrapper that = (HtmlAdsWrapper) o;
        return Objects.equals(mId, that.mId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId);
    }
}
