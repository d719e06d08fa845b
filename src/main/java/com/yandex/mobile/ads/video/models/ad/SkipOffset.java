/*
 * Wraps the raw, unparsed skip offset text of a video ad in a Parcelable value that is built once
 * and then only read. A Builder takes the string and build copies it into the instance.
 * writeToParcel and the parcel constructor move that single string, and CREATOR rebuilds instances
 * on the receiving side.
 */
package com.yandex.mobile.ads.video.models.ad;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class SkipOffset implements Parcelable {
    public static class Builder {
        @NonNull
        private final String rawValue;

        public Builder(@NonNull String rawValue) {
            this.rawValue = rawValue;
        }

        @NonNull
        public SkipOffset build() {
            return new SkipOffset(this);
        }
    }

    @NonNull
    private final String rawValue;

    public SkipOffset(@NonNull Builder builder) {
        this.rawValue = builder.rawValue;
    }

    @NonNull
    public String getRawValue() {
        return rawValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(rawValue);
    }

    /**
     * Must read exactly what writeToParcel writes, in the same order, which here is the single raw
     * string.
     */
    public SkipOffset(@NonNull Parcel parcel) {
        rawValue = parcel.readString();
    }

    public static final Creator<SkipOffset> CREATOR = new Creator<SkipOffset>() {
        @Override
        public SkipOffset createFromParcel(@NonNull final Parcel parcel) {
            return new SkipOffset(parcel);
        }

        @Override
        public SkipOffset[] newArray(final int size) {
            return new SkipOffset[size];
        }
    };
}
