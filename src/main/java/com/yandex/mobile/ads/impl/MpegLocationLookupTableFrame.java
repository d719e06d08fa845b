/*
 * Represents an ID3 MPEG location lookup table frame with the identifier MLLT. It holds reference
 * spacing in MPEG frames, bytes and milliseconds, plus two deviation arrays. Values arrive either
 * through the field constructor or from a Parcel. writeToParcel emits them in exactly the order
 * the Parcel constructor reads them, so those two methods must change together. equals and
 * hashCode cover all five fields and compare the arrays by content.
 */
package com.yandex.mobile.ads.impl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import androidx.annotation.Nullable;

public final class MpegLocationLookupTableFrame extends Id3Frame {

    /**
     * Parcelable requires this CREATOR in order to rebuild instances and arrays of them from a
     * Parcel.
     */
    public static final Parcelable.Creator<MpegLocationLookupTableFrame> CREATOR =
            new Parcelable.Creator<MpegLocationLookupTableFrame>() {

                @Override
                public MpegLocationLookupTableFrame createFromParcel(Parcel in) {
                    return new MpegLocationLookupTableFrame(in);
                }

                @Override
                public MpegLocationLookupTableFrame[] newArray(int size) {
                    return new MpegLocationLookupTableFrame[size];
                }

            };

    /**
     * The number of MPEG frames between reference points.
     */
    public final int mpegFramesBetweenReference;
    /**
     * The number of bytes between reference points.
     */
    public final int bytesBetweenReference;
    /**
     * The number of milliseconds between reference points.
     */
    public final int millisecondsBetweenReference;
    /**
     * Both arrays are stored by reference as given, so a caller that changes an array later also
     * changes this frame.
     */
    public final int[] bytesDeviations;
    public final int[] millisecondsDeviations;

    public MpegLocationLookupTableFrame(
            int mpegFramesBetweenReference,
            int bytesBetweenReference,
            int millisecondsBetweenReference,
            int[] bytesDeviations,
            int[] millisecondsDeviations) {
        // The frame identifier is handed to Id3Frame by both constructors.
        super("MLLT");
        this.mpegFramesBetweenReference = mpegFramesBetweenReference;
        this.bytesBetweenReference = bytesBetweenReference;
        this.millisecondsBetweenReference = millisecondsBetweenReference;
        this.bytesDeviations = bytesDeviations;
        this.millisecondsDeviations = millisecondsDeviations;
    }

    public MpegLocationLookupTableFrame(Parcel in) {
        super("MLLT");
        // Read order: three ints, then two int arrays. This must match writeToParcel exactly.
        mpegFramesBetweenReference = in.readInt();
        bytesBetweenReference = in.readInt();
        millisecondsBetweenReference = in.readInt();
        bytesDeviations = Util2.nullSafeIntArray(in.createIntArray());
        millisecondsDeviations = Util2.nullSafeIntArray(in.createIntArray());
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MpegLocationLookupTableFrame other = (MpegLocationLookupTableFrame) o;
        // The arrays are compared with Arrays.equals, so separate arrays with the same contents
        // make equal frames.
        return mpegFramesBetweenReference == other.mpegFramesBetweenReference
                && bytesBetweenReference == other.bytesBetweenReference
                && millisecondsBetweenReference == other.millisecondsBetweenReference
                && Arrays.equals(bytesDeviations, other.bytesDeviations)
                && Arrays.equals(millisecondsDeviations, other.millisecondsDeviations);
    }

    @Override
    public int hashCode() {
        // Accumulates with 17 and 31 over the same fields that equals uses, so equal frames always
        // hash equally.
        int result = 17;
        result = 31 * result + mpegFramesBetweenReference;
        result = 31 * result + bytesBetweenReference;
        result = 31 * result + millisecondsBetweenReference;
        result = 31 * result + Arrays.hashCode(bytesDeviations);
        result = 31 * result + Arrays.hashCode(millisecondsDeviations);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mpegFramesBetweenReference);
        dest.writeInt(bytesBetweenReference);
        dest.writeInt(millisecondsBetweenReference);
        // The arrays are written last, matching the order in which the Parcel constructor reads
        // them.
        dest.writeIntArray(bytesDeviations);
        dest.writeIntArray(millisecondsDeviations);
    }

}
