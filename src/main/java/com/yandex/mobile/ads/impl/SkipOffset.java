/*
 * Parcelable pair of a skip-offset kind and a float value.
 */
package com.yandex.mobile.ads.impl;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class SkipOffset implements Parcelable {

    @NonNull
    private final SkipOffsetType type;
    private final float value;

    /**
     * Parcels store the ordinal, so reordering these constants changes how existing parcels are
     * read back.
     */
    public enum SkipOffsetType {
        MILLISECONDS,
        PERCENTS,
        POSITION,
    }

    public SkipOffset(@NonNull SkipOffsetType type, float value) {
        this.type = type;
        this.value = value;
    }

    @NonNull
    public SkipOffsetType getType() {
        return type;
    }

    public float getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The parcel layout is an int ordinal (-1 for a null type) followed by a float; the Parcel
        // constructor reads them in this same order.
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeFloat(value);
    }

    public static final Creator<SkipOffset> CREATOR = new Creator<SkipOffset>() {
        @Override
        public SkipOffset createFromParcel(@NonNull Parcel source) {
            return new SkipOffset(source);
        }

        @Override
        public SkipOffset[] newArray(int size) {
            return new SkipOffset[size];
        }
    };

    /**
     * Rebuilds the object from the layout written by writeToParcel; -1 yields a null type.
     */
    public SkipOffset(@NonNull Parcel in) {
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : SkipOffsetType.values()[tmpType];
        this.value = in.readFloat();
    }
}
