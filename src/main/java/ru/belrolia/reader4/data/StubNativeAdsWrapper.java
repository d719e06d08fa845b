/*
 * Stands in for an ad wrapper in article bodies and feeds, holding only the hash code of that
 * wrapper and a view type supplied by the caller. Two stubs are equal when both ints match, so one
 * wrapper's hash code paired with one type always gives equal stubs.
 */
package ru.belrolia.reader4.data;

import java.io.Serializable;
import java.util.Objects;

import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.riadata.core.model.IArticle;

public class StubNativeAdsWrapper implements Serializable, IBodyItem, IArticle {
    private final int mAdWrapperHashCode;
    private final int mType;

    public StubNativeAdsWrapper(int adWrapperHashCode, int type) {
        mAdWrapperHashCode = adWrapperHashCode;
        mType = type;
    }

    @Override
    public String getType() {
        return "ad";
    }

    @Override
    public int getIntType() {
        // Returns the caller's type as given, unlike the fixed types of the other ad wrappers.
        return mType;
    }

    @Override
    public String toString() {
        return "adWrapper hashcode:" + mAdWrapperHashCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final StubNativeAdsWrapper that = (StubNativeAdsWrapper) o;
        return mAdWrapperHashCode == that.mAdWrapperHashCode &&
                mType == that.mType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mAdWrapperHashCode, mType);
    }

    public int getAdWrapperHashCode() {
        return mAdWrapperHashCode;
    }
}
