/*
 * Immutable picture metadata entry holding a type, MIME type, description, dimensions, color
 * information and raw image bytes, which can travel through an Android Parcel. writeToParcel and
 * the Parcel constructor must keep the same field order. equals and hashCode compare the same set
 * of fields, including the array contents.
 */
package com.yandex.mobile.ads.impl;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import com.ResponseStubs;

import java.util.Arrays;

public final class PictureFrame implements MetadataContainer.Entry {
    /**
     * Lets Android rebuild frames from a Parcel through the Parcel constructor and allocate typed
     * arrays of them.
     */
    public static final Parcelable.Creator<com.yandex.mobile.ads.impl.PictureFrame> CREATOR =
            new Parcelable.Creator<com.yandex.mobile.ads.impl.PictureFrame>() {
                @Override
                public com.yandex.mobile.ads.impl.PictureFrame createFromParcel(Parcel parcel) {
                    return new com.yandex.mobile.ads.impl.PictureFrame(parcel);
                }

                @Override
                public com.yandex.mobile.ads.impl.PictureFrame[] newArray(int size) {
                    return new com.yandex.mobile.ads.impl.PictureFrame[size];
                }
            };
    public final int colorCount;
    public final int colorDepth;
    public final String description;
    public final int height;
    public final String mimeType;
    public final int pictureType;
    public final byte[] pictureData;
    public final int width;

    /**
     * Keeps the given byte array as passed. equals, hashCode and toString call methods on mimeType
     * and description, so those are expected to be non-null.
     */
    public PictureFrame(int pictureType, String mimeType, String description, int width, int height,
                        int colorDepth, int colorCount, byte[] pictureData) {
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.colorDepth = colorDepth;
        this.colorCount = colorCount;
        this.pictureData = pictureData;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        boolean z = true;
        boolean z2 = false;
        if (this == other) {
            return true;
        }
        // Requires the exact class. pictureData is compared element by element, so two frames with
        // separate but equal byte arrays are equal.
        if (other != null && PictureFrame.class == other.getClass()) {
            PictureFrame frame = (PictureFrame) other;
            if (this.pictureType != frame.pictureType || !this.mimeType.equals(frame.mimeType) ||
                    !this.description.equals(frame.description) || this.width != frame.width ||
                    this.height != frame.height || this.colorDepth != frame.colorDepth ||
                    this.colorCount != frame.colorCount ||
                    !Arrays.equals(this.pictureData, frame.pictureData)) {
                z = false;
            }
            return z;
        }
        return z2;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals with multiplier 31, starting from 527,
        // which is 17 times 31. For example, pictureType 3 starts the chain at 530 before the next
        // multiply.
        return ((((((((((((((this.pictureType + 527) * 31) + this.mimeType.hashCode()) * 31) + this.description.hashCode()) * 31) + this.width) * 31) + this.height) * 31) + this.colorDepth) * 31) + this.colorCount) * 31) + Arrays.hashCode(this.pictureData);
    }

    @Override
    public String toString() {
        String str = this.mimeType;
        String str2 = this.description;
        StringBuilder sb =
                new StringBuilder(str.length() + 29 + str2.length());
        sb.append("Picture: mimeType=");
        sb.append(str);
        sb.append(", description=");
        sb.append(str2);
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the read order of the Parcel constructor; changing one without the other
     * shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pictureType);
        dest.writeString(this.mimeType);
        dest.writeString(this.description);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.colorDepth);
        dest.writeInt(this.colorCount);
        dest.writeByteArray(this.pictureData);
    }

    /**
     * Reads the fields in exactly the write order. The cast helpers mark the strings and the byte
     * array as non-null for the final fields.
     */
    public PictureFrame(Parcel in) {
        this.pictureType = in.readInt();
        this.mimeType = Util2.castNonNullString(in.readString());
        this.description = Util2.castNonNullString(in.readString());
        this.width = in.readInt();
        this.height = in.readInt();
        this.colorDepth = in.readInt();
        this.colorCount = in.readInt();
        this.pictureData = (byte[]) Util2.castNonNull((Object) in.createByteArray());
    }

    /**
     * Both wrapped accessors delegate to ResponseStubs and hold no logic of their own.
     */
    @Override
    public byte[] getWrappedBytes() {
        return ResponseStubs.getWrappedBytes(this);
    }

    @Override
    public MediaFormat2 getWrappedFormat() {
        return ResponseStubs.getWrappedFormat(this);
    }
}
