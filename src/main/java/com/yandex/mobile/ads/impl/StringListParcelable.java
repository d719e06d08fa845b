/*
 * Wraps a list of strings so it can be written to a Parcel; equality and hashing are delegated to
 * the list.
 */
package com.yandex.mobile.ads.impl;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class StringListParcelable implements Parcelable {
    /**
     * Parcelable creator: it rebuilds instances through the Parcel constructor and allocates typed
     * arrays for bulk reads.
     */
    public static final Creator<StringListParcelable> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new StringListParcelable(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new StringListParcelable[size];
        }
    };

    @NonNull
    private final List<String> values;

    public StringListParcelable(@NonNull List<String> values) {
        // Keeps the caller's list reference as given, so later changes to that list show through
        // getValues, equals and hashCode.
        this.values = values;
    }

    @NonNull
    public List<String> getValues() {
        return values;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && StringListParcelable.class == obj.getClass()) {
            StringListParcelable that = (StringListParcelable) obj;
            return values.equals(that.values);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return values.hashCode();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(values);
    }

    public StringListParcelable(Parcel source) {
        // Reads back what writeStringList wrote; an instance rebuilt from a parcel always holds an
        // ArrayList.
        values = source.createStringArrayList();
    }
}
