/*
 * Holds an immutable set of switches and limits for UI collection, with value equality and Android
 * Parcel support so it can be passed between components. equals, hashCode and toString cover the
 * same sixteen fields, and writeToParcel and the Parcel constructor must keep exactly the same
 * field order, since Parcel data carries no field names.
 */
package com.yandex.metrica.impl.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.NonNull3;

import java.util.ArrayList;
import java.util.List;

public class UiCollectingConfig implements Parcelable {
    /**
     * Ten boolean flags come first in every method below, then five int limits, then the filter
     * list; a new field has to go into the same position in equals, hashCode, toString,
     * writeToParcel and the Parcel constructor.
     */
    public final boolean textSizeCollecting;
    public final boolean relativeTextSizeCollecting;
    public final boolean textVisibilityCollecting;
    public final boolean textStyleCollecting;
    public final boolean infoCollecting;
    public final boolean nonContentViewCollecting;
    public final boolean textLengthCollecting;
    public final boolean viewHierarchical;
    public final boolean ignoreFiltered;
    public final boolean webViewUrlsCollecting;
    public final int tooLongTextBound;
    public final int truncatedTextBound;
    public final int maxEntitiesCount;
    public final int maxFullContentLength;
    public final int webViewUrlLimit;
    /**
     * The public constructor keeps the caller's list by reference, while the Parcel constructor
     * always builds a fresh ArrayList.
     */
    @NonNull3
    public final List<ReportItem> filters;

    /**
     * Stores every argument as given; no limit is range-checked, so negative bounds are kept.
     */
    public UiCollectingConfig(final boolean textSizeCollecting, final boolean relativeTextSizeCollecting, final boolean textVisibilityCollecting,
                              final boolean textStyleCollecting, final boolean infoCollecting, final boolean nonContentViewCollecting,
                              final boolean textLengthCollecting, final boolean viewHierarchical, final boolean ignoreFiltered,
                              final boolean webViewUrlsCollecting, final int tooLongTextBound, final int truncatedTextBound,
                              final int maxEntitiesCount, final int maxFullContentLength, final int webViewUrlLimit,
                              @NonNull3 final List<ReportItem> filters) {
        this.textSizeCollecting = textSizeCollecting;
        this.relativeTextSizeCollecting = relativeTextSizeCollecting;
        this.textVisibilityCollecting = textVisibilityCollecting;
        this.textStyleCollecting = textStyleCollecting;
        this.infoCollecting = infoCollecting;
        this.nonContentViewCollecting = nonContentViewCollecting;
        this.textLengthCollecting = textLengthCollecting;
        this.viewHierarchical = viewHierarchical;
        this.ignoreFiltered = ignoreFiltered;
        this.webViewUrlsCollecting = webViewUrlsCollecting;
        this.tooLongTextBound = tooLongTextBound;
        this.truncatedTextBound = truncatedTextBound;
        this.maxEntitiesCount = maxEntitiesCount;
        this.maxFullContentLength = maxFullContentLength;
        this.webViewUrlLimit = webViewUrlLimit;
        this.filters = filters;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            // Compares exact classes, so an instance of a subclass never equals a
            // UiCollectingConfig even with identical fields.
            final boolean classEquals = UiCollectingConfig.class == o.getClass();
            if (classEquals) {
                final UiCollectingConfig that = (UiCollectingConfig) o;
                // Scalar fields are compared first and the list last, so List.equals runs only
                // when all fifteen cheaper fields match.
                if (this.textSizeCollecting != that.textSizeCollecting) {
                    return false;
                } else if (this.relativeTextSizeCollecting != that.relativeTextSizeCollecting) {
                    return false;
                } else if (this.textVisibilityCollecting != that.textVisibilityCollecting) {
                    return false;
                } else if (this.textStyleCollecting != that.textStyleCollecting) {
                    return false;
                } else if (this.infoCollecting != that.infoCollecting) {
                    return false;
                } else if (this.nonContentViewCollecting != that.nonContentViewCollecting) {
                    return false;
                } else if (this.textLengthCollecting != that.textLengthCollecting) {
                    return false;
                } else if (this.viewHierarchical != that.viewHierarchical) {
                    return false;
                } else if (this.ignoreFiltered != that.ignoreFiltered) {
                    return false;
                } else if (this.webViewUrlsCollecting != that.webViewUrlsCollecting) {
                    return false;
                } else if (this.tooLongTextBound != that.tooLongTextBound) {
                    return false;
                } else if (this.truncatedTextBound != that.truncatedTextBound) {
                    return false;
                } else if (this.maxEntitiesCount != that.maxEntitiesCount) {
                    return false;
                } else if (this.maxFullContentLength != that.maxFullContentLength) {
                    return false;
                } else if (this.webViewUrlLimit != that.webViewUrlLimit) {
                    return false;
                } else {
                    // List.equals compares elements pairwise in order, so the same filters in a
                    // different order make two configs unequal.
                    if (!this.filters.equals(that.filters)) {
                        return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result;
        // Folds the fields in equals order with multiplier 31, each boolean counting as 1 or 0.
        // With every flag false, every limit 0 and an empty filter list, all steps give 0 until
        // the last adds the empty list's hash code of 1, so the result is 1.
        result = this.textSizeCollecting ? 1 : 0;
        result = 31 * result + (this.relativeTextSizeCollecting ? 1 : 0);
        result = 31 * result + (this.textVisibilityCollecting ? 1 : 0);
        result = 31 * result + (this.textStyleCollecting ? 1 : 0);
        result = 31 * result + (this.infoCollecting ? 1 : 0);
        result = 31 * result + (this.nonContentViewCollecting ? 1 : 0);
        result = 31 * result + (this.textLengthCollecting ? 1 : 0);
        result = 31 * result + (this.viewHierarchical ? 1 : 0);
        result = 31 * result + (this.ignoreFiltered ? 1 : 0);
        result = 31 * result + (this.webViewUrlsCollecting ? 1 : 0);
        result = 31 * result + this.tooLongTextBound;
        result = 31 * result + this.truncatedTextBound;
        result = 31 * result + this.maxEntitiesCount;
        result = 31 * result + this.maxFullContentLength;
        result = 31 * result + this.webViewUrlLimit;
        result = 31 * result + this.filters.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, the filters through the list's and each
        // element's own toString.
        final StringBuilder sb = new StringBuilder();
        sb.append("UiCollectingConfig");
        sb.append("{textSizeCollecting=").append(this.textSizeCollecting);
        sb.append(", relativeTextSizeCollecting=").append(this.relativeTextSizeCollecting);
        sb.append(", textVisibilityCollecting=").append(this.textVisibilityCollecting);
        sb.append(", textStyleCollecting=").append(this.textStyleCollecting);
        sb.append(", infoCollecting=").append(this.infoCollecting);
        sb.append(", nonContentViewCollecting=").append(this.nonContentViewCollecting);
        sb.append(", textLengthCollecting=").append(this.textLengthCollecting);
        sb.append(", viewHierarchical=").append(this.viewHierarchical);
        sb.append(", ignoreFiltered=").append(this.ignoreFiltered);
        sb.append(", webViewUrlsCollecting=").append(this.webViewUrlsCollecting);
        sb.append(", tooLongTextBound=").append(this.tooLongTextBound);
        sb.append(", truncatedTextBound=").append(this.truncatedTextBound);
        sb.append(", maxEntitiesCount=").append(this.maxEntitiesCount);
        sb.append(", maxFullContentLength=").append(this.maxFullContentLength);
        sb.append(", webViewUrlLimit=").append(this.webViewUrlLimit);
        sb.append(", filters=").append(this.filters);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Android reads this static field by name to rebuild instances from a Parcel; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<UiCollectingConfig> CREATOR = new Creator<UiCollectingConfig>() {
        @Override
        public UiCollectingConfig createFromParcel(final Parcel source) {
            return new UiCollectingConfig(source);
        }

        @Override
        public UiCollectingConfig[] newArray(final int size) {
            return new UiCollectingConfig[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Booleans go out as single bytes 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.textSizeCollecting ? (byte) 1 : (byte) 0);
        dest.writeByte(this.relativeTextSizeCollecting ? (byte) 1 : (byte) 0);
        dest.writeByte(this.textVisibilityCollecting ? (byte) 1 : (byte) 0);
        dest.writeByte(this.textStyleCollecting ? (byte) 1 : (byte) 0);
        dest.writeByte(this.infoCollecting ? (byte) 1 : (byte) 0);
        dest.writeByte(this.nonContentViewCollecting ? (byte) 1 : (byte) 0);
        dest.writeByte(this.textLengthCollecting ? (byte) 1 : (byte) 0);
        dest.writeByte(this.viewHierarchical ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ignoreFiltered ? (byte) 1 : (byte) 0);
        dest.writeByte(this.webViewUrlsCollecting ? (byte) 1 : (byte) 0);
        // The five limits follow as ints, in the order the Parcel constructor reads them back.
        dest.writeInt(this.tooLongTextBound);
        dest.writeInt(this.truncatedTextBound);
        dest.writeInt(this.maxEntitiesCount);
        dest.writeInt(this.maxFullContentLength);
        dest.writeInt(this.webViewUrlLimit);
        // Written last, so the variable-length list sits after all fixed-size fields.
        dest.writeList(this.filters);
    }

    /**
     * Reads in exactly the order writeToParcel writes; swapping two reads would silently put
     * values into the wrong fields rather than fail.
     */
    public UiCollectingConfig(final Parcel in) {
        this.textSizeCollecting = in.readByte() != 0;
        this.relativeTextSizeCollecting = in.readByte() != 0;
        this.textVisibilityCollecting = in.readByte() != 0;
        this.textStyleCollecting = in.readByte() != 0;
        this.infoCollecting = in.readByte() != 0;
        this.nonContentViewCollecting = in.readByte() != 0;
        this.textLengthCollecting = in.readByte() != 0;
        this.viewHierarchical = in.readByte() != 0;
        this.ignoreFiltered = in.readByte() != 0;
        this.webViewUrlsCollecting = in.readByte() != 0;
        this.tooLongTextBound = in.readInt();
        this.truncatedTextBound = in.readInt();
        this.maxEntitiesCount = in.readInt();
        this.maxFullContentLength = in.readInt();
        this.webViewUrlLimit = in.readInt();
        this.filters = new ArrayList<ReportItem>();
        // ReportItem's class loader is passed so Parcel can instantiate the list elements when
        // reading.
        in.readList(this.filters, ReportItem.class.getClassLoader());
    }
}
