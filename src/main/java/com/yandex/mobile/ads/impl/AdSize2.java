/*
 * Immutable, parcelable ad dimensions plus a SizeType, where a width of -1 or a height of -2
 * stands for the screen size. The pixel getters scale dp values by the display metrics, or return
 * full display pixels for a marker. The resolve methods return dp and substitute the screen size
 * in dp for a marker. Parceling writes width, height, the enum ordinal and the text form in that
 * order, and the Parcel constructor reads them back in the same order.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;

import com.NonNull3;

import java.util.Locale;

public class AdSize2 implements Parcelable {

    public static final Creator<AdSize2> CREATOR = new Creator<AdSize2>() {
        @Override
        public AdSize2 createFromParcel(@NonNull3 Parcel in) {
            return new AdSize2(in);
        }

        @Override
        public AdSize2[] newArray(int size) {
            return new AdSize2[size];
        }
    };

    private final int width;
    private final int height;
    @NonNull3
    private final SizeType sizeType;
    @NonNull3
    private final String sizeString;

    public AdSize2(final int width, final int height, @NonNull3 final SizeType sizeType) {
        // Other negative widths are clamped to 0. The text form below uses the raw arguments, so
        // (-5, 50) stores width 0 but prints -5x50.
        this.width = (-1 == width || width >= 0) ? width : 0;
        this.height = (-2 == height || height >= 0) ? height : 0;
        this.sizeType = sizeType;
        this.sizeString = String.format(Locale.US, "%dx%d", width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidthInPixels(@NonNull3 final Context context) {
        // A dp width is scaled by the display density and rounded, e.g. 320 dp at density 2.0
        // gives 640 px.
        return -1 == width
                ? context.getResources().getDisplayMetrics().widthPixels
                : Math.round(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        width,
                        context.getResources().getDisplayMetrics()));
    }

    public int getHeightInPixels(@NonNull3 final Context context) {
        return -2 == height
                ? context.getResources().getDisplayMetrics().heightPixels
                : Math.round(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        height,
                        context.getResources().getDisplayMetrics()));
    }

    @NonNull3
    public SizeType getSizeType() {
        return sizeType;
    }

    public int resolveWidth(@NonNull3 final Context context) {
        // Returns dp, not pixels; a -1 marker becomes the screen width in dp from
        // DisplayConstants.
        return -1 == width ? DisplayConstants.getScreenWidthDp(context) : width;
    }

    public int resolveHeight(@NonNull3 final Context context) {
        return -2 == height ? DisplayConstants.getScreenHeightDp(context) : height;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || AdSize2.class != o.getClass()) return false;

        final AdSize2 adSize2 = (AdSize2) o;

        // Equality covers width, height and size type only; the text form is not compared.
        if (width != adSize2.width) return false;
        if (height != adSize2.height) return false;
        return sizeType == adSize2.sizeType;
    }

    @Override
    public int hashCode() {
        int result = width;
        result = 31 * result + height;
        result = 31 * result + sizeType.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return sizeString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull3 final Parcel dest, final int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        // The ordinal ties parceled data to the declaration order of SizeType, so reordering its
        // constants changes which type a stored ordinal maps back to.
        dest.writeInt(sizeType.ordinal());
        dest.writeString(sizeString);
    }

    public AdSize2(@NonNull3 final Parcel in) {
        width = in.readInt();
        height = in.readInt();
        sizeType = SizeType.values()[in.readInt()];
        sizeString = in.readString();
    }

    public enum SizeType {
        FIXED("fixed"),
        FLEXIBLE("flexible"),
        SCREEN("screen"),
        STICKY("sticky");

        @NonNull3
        private final String value;

        SizeType(final String value) {
            this.value = value;
        }

        @NonNull3
        public String getValue() {
            return value;
        }
    }
}
