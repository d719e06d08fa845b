/*
 * Wraps one String so it can travel in a Parcel. writeToParcel writes it and the Parcel
 * constructor reads it back in the same order, and CREATOR is the factory Android uses to rebuild
 * instances.
 */
package com.yandex.mobile.ads.impl;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ParcelableString implements Parcelable {

    @NonNull
    private final String value;

    public ParcelableString(@NonNull final String value) {
        this.value = value;
    }

    @NonNull
    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeString(value);
    }

    public static final Creator<ParcelableString> CREATOR = new Creator<ParcelableString>() {

        @Override
        public ParcelableString createFromParcel(@NonNull final Parcel source) {
            // Delegates to the Parcel constructor, which must read fields in the order
            // writeToParcel wrote them.
            return new ParcelableString(source);
        }

        @Override
        public ParcelableString[] newArray(final int size) {
            return new ParcelableString[size];
        }

    };

    public ParcelableString(@NonNull final Parcel source) {
        value = source.readString();
    }

}
