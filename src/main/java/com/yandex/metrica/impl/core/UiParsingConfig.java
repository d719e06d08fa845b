/*
 * Immutable set of UI parsing limits, a timeout, flags and a list of ReportItem filters, passed
 * between processes as a Parcelable. equals and hashCode cover every field. The parcel layout
 * written by writeToParcel is read back in the same order by the Parcel constructor, which CREATOR
 * calls.
 */
package com.yandex.metrica.impl.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.NonNull3;

import java.util.ArrayList;
import java.util.List;

public class UiParsingConfig implements Parcelable {

    public final int tooLongTextBound;
    public final int truncatedTextBound;
    public final int maxVisitedChildrenInLevel;
    public final long afterCreateTimeout;
    public final boolean relativeTextSizeCalculation;
    public final boolean errorReporting;
    public final boolean parsingAllowedByDefault;

    @NonNull3
    public final List<ReportItem> filters;

    public UiParsingConfig(final int tooLongTextBound,
                           final int truncatedTextBound,
                           final int maxVisitedChildrenInLevel,
                           final long afterCreateTimeout,
                           final boolean relativeTextSizeCalculation,
                           final boolean errorReporting,
                           final boolean parsingAllowedByDefault,
                           @NonNull3 final List<ReportItem> filters) {
        this.tooLongTextBound = tooLongTextBound;
        this.truncatedTextBound = truncatedTextBound;
        this.maxVisitedChildrenInLevel = maxVisitedChildrenInLevel;
        this.afterCreateTimeout = afterCreateTimeout;
        this.relativeTextSizeCalculation = relativeTextSizeCalculation;
        this.errorReporting = errorReporting;
        this.parsingAllowedByDefault = parsingAllowedByDefault;
        this.filters = filters;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required, so a subclass instance never equals a UiParsingConfig.
        if (o == null || UiParsingConfig.class != o.getClass()) {
            return false;
        }

        final UiParsingConfig that = (UiParsingConfig) o;

        if (tooLongTextBound != that.tooLongTextBound) {
            return false;
        }
        if (truncatedTextBound != that.truncatedTextBound) {
            return false;
        }
        if (maxVisitedChildrenInLevel != that.maxVisitedChildrenInLevel) {
            return false;
        }
        if (afterCreateTimeout != that.afterCreateTimeout) {
            return false;
        }
        if (relativeTextSizeCalculation != that.relativeTextSizeCalculation) {
            return false;
        }
        if (errorReporting != that.errorReporting) {
            return false;
        }
        if (parsingAllowedByDefault != that.parsingAllowedByDefault) {
            return false;
        }
        // Filters are compared last, after all the primitive checks have passed.
        return filters.equals(that.filters);
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 fold over the same fields that equals compares, so equal
        // configs hash equally.
        int result = tooLongTextBound;
        result = 31 * result + truncatedTextBound;
        result = 31 * result + maxVisitedChildrenInLevel;
        // The long is folded into an int by XORing its high and low halves. For example,
        // 4294967297 (high 1, low 1) contributes 0.
        result = 31 * result + (int) (afterCreateTimeout ^ (afterCreateTimeout >>> 32));
        // Each boolean contributes 1 for true and 0 for false.
        result = 31 * result + (relativeTextSizeCalculation ? 1 : 0);
        result = 31 * result + (errorReporting ? 1 : 0);
        result = 31 * result + (parsingAllowedByDefault ? 1 : 0);
        result = 31 * result + filters.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "UiParsingConfig{" +
                "tooLongTextBound=" + tooLongTextBound +
                ", truncatedTextBound=" + truncatedTextBound +
                ", maxVisitedChildrenInLevel=" + maxVisitedChildrenInLevel +
                ", afterCreateTimeout=" + afterCreateTimeout +
                ", relativeTextSizeCalculation=" + relativeTextSizeCalculation +
                ", errorReporting=" + errorReporting +
                ", parsingAllowedByDefault=" + parsingAllowedByDefault +
                ", filters=" + filters +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order here must match the reads in the Parcel constructor exactly, because
        // reordering either side shifts every later field.
        dest.writeInt(this.tooLongTextBound);
        dest.writeInt(this.truncatedTextBound);
        dest.writeInt(this.maxVisitedChildrenInLevel);
        dest.writeLong(this.afterCreateTimeout);
        // Each boolean is written as a single byte, 1 or 0.
        dest.writeByte(this.relativeTextSizeCalculation ? (byte) 1 : (byte) 0);
        dest.writeByte(this.errorReporting ? (byte) 1 : (byte) 0);
        dest.writeByte(this.parsingAllowedByDefault ? (byte) 1 : (byte) 0);
        // The list is written with Parcel.writeList, whose elements must be of types Parcel knows
        // how to write.
        dest.writeList(this.filters);
    }

    public UiParsingConfig(final Parcel in) {
        this.tooLongTextBound = in.readInt();
        this.truncatedTextBound = in.readInt();
        this.maxVisitedChildrenInLevel = in.readInt();
        this.afterCreateTimeout = in.readLong();
        // Any non-zero byte reads as true, mirroring the 1 or 0 written above.
        this.relativeTextSizeCalculation = in.readByte() != 0;
        this.errorReporting = in.readByte() != 0;
        this.parsingAllowedByDefault = in.readByte() != 0;
        // Filters are read into a fresh ArrayList using ReportItem's class loader, so an
        // unparcelled config always holds a mutable ArrayList, whatever list type was written.
        final ArrayList<ReportItem> filters = new ArrayList<ReportItem>();
        in.readList(filters, ReportItem.class.getClassLoader());
        this.filters = filters;
    }

    /**
     * Static CREATOR field required by the Parcelable contract. It rebuilds instances through the
     * Parcel constructor.
     */
    public static final Creator<UiParsingConfig> CREATOR = new Creator<UiParsingConfig>() {
        @Override
        public UiParsingConfig createFromParcel(final Parcel source) {
            return new UiParsingConfig(source);
        }

        @Override
        public UiParsingConfig[] newArray(final int size) {
            // Returns an array of nulls of the requested size, as Parcel expects.
            return new UiParsingConfig[size];
        }
    };
}
