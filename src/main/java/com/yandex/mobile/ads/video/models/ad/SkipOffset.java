/*
 * Wraps the raw, unparsed skip offset text of a video ad in a Parcelable value that is built once
 * and then only read. A Builder takes the string and build copies it into the instance.
 * writeToParcel and the parcel constructor move that single string, and CREATOR rebuilds instances
 * on the receiving side.
 */
package com.yandex.mobile.ads.video.models.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.NonNullValue;

public class SkipOffset implements Parcelable {
    public static class Builder {
        @NonNullValue
        private final String rawValue;

        public Builder(@NonNullValue String rawValue) {
            this.rawValue = rawValue;
        }

        @NonNullValue
        public SkipOffset build() {
            return new SkipOffset(this);
        }
    }

    @NonNullValue
    private final String rawValue;

    public SkipOffset(@NonNullValue Builder builder) {
        this.rawValue = builder.rawValue;
    }

    @NonNullValue
    public String getRawValue() {
        return rawValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNullValue Parcel dest, int flags) {
        dest.writeString(rawValue);
    }

    /**
     * Must read exactly what writeToParcel writes, in the same order, which here is the single raw
     * string.
     */
    public SkipOffset(@NonNullValue Parcel parcel) {
        rawValue = parcel.readString();
    }

    public static final Creator<SkipOffset> CREATOR = new Creator<SkipOffset>() {
        @Override
        public SkipOffset createFromParcel(@NonNullValue final Parcel parcel) {
            return new SkipOffset(parcel);
        }

        @Override
        public SkipOffset[] newArray(final int size) {
            return new SkipOffset[size];
        }
    };
}
