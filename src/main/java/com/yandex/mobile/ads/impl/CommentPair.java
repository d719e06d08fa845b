/*
 * A key and value metadata entry that can go through a Parcel and is compared by value. Both
 * strings are written in order and passed through Util2.sanitize when read back. getData and
 * getFormat delegate to ResponseStubs.
 */
package com.yandex.mobile.ads.impl;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import com.ResponseStubs;

public final class CommentPair implements Metadata.Entry {

    public static final Parcelable.Creator<CommentPair> CREATOR =
            new Parcelable.Creator<CommentPair>() {

                @Override
                public CommentPair createFromParcel(Parcel in) {
                    return new CommentPair(in);
                }

                @Override
                public CommentPair[] newArray(int size) {
                    return new CommentPair[size];
                }
            };

    /**
     * Comment key.
     */
    public final String first;
    /**
     * Comment value.
     */
    public final String second;

    /**
     * Nothing here checks for null, yet equals and hashCode dereference both fields, so a null key
     * or value makes them throw.
     */
    public CommentPair(final String key, final String value) {
        this.first = key;
        this.second = value;
    }

    public CommentPair(final Parcel in) {
        // The read order matches writeToParcel: the key first, then the value.
        first = Util2.sanitize(in.readString());
        second = Util2.sanitize(in.readString());
    }

    @Override
    public boolean equals(@Nullable final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CommentPair.class != obj.getClass()) {
            return false;
        }
        final CommentPair other = (CommentPair) obj;
        return first.equals(other.first) && second.equals(other.second);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, keeping equal pairs at equal hashes.
        int result = 17;
        result = 31 * result + first.hashCode();
        result = 31 * result + second.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Example: key "a" and value "b" give "VC: a=b".
        return "VC: " + first + "=" + second;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(first);
        dest.writeString(second);
    }

    @Nullable
    @Override
    public byte[] getData() {
        return ResponseStubs.getStubBytes(this);
    }

    @Nullable
    @Override
    public MediaFormat2 getFormat() {
        return ResponseStubs.getStubResponse(this);
    }

}
