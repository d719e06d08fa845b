/*
 * An immutable start and end pair that can be parsed from a byte buffer and sent through a Parcel.
 * The start comes from parseTimestamp, and the end is derived from the start by the caller's
 * RangeEndCalculator. Values are written start first, then end, and read back in that same order.
 */
package com.yandex.mobile.ads.impl;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimeRange extends BaseTimeRange {

    public static final Parcelable.Creator<TimeRange> CREATOR = new Parcelable.Creator<TimeRange>() {
        @Override
        public TimeRange createFromParcel(final Parcel source) {
            // Java evaluates arguments left to right, so the first readLong becomes startUs,
            // matching the write order in writeToParcel.
            return new TimeRange(source.readLong(), source.readLong());
        }

        @Override
        public TimeRange[] newArray(final int size) {
            return new TimeRange[size];
        }
    };

    public final long startUs;
    public final long endUs;

    private TimeRange(final long startUs, final long endUs) {
        this.startUs = startUs;
        this.endUs = endUs;
    }

    public static TimeRange parseRange(final ParsableByteArray buffer,
                                       final long ptsAdjustment,
                                       final RangeEndCalculator endCalculator) {
        final long startUs = parseTimestamp(buffer, ptsAdjustment);
        final long endUs = endCalculator.calculateEnd(startUs);
        return new TimeRange(startUs, endUs);
    }

    public static long parseTimestamp(final ParsableByteArray buffer,
                                      final long ptsAdjustment) {
        final long firstByte = buffer.readUnsignedByte();

        // This sentinel is returned when the top bit of the first byte is clear; in that case only
        // one byte is consumed.
        long timeUs = -9223372036854775807L;

        if ((firstByte & 0x80) != 0) {
            // MPEG PTS
            final long pts = ((long) (firstByte & 0x01)) << 32
                    | buffer.readUnsignedInt();
            // No unit conversion is applied; the adjustment is added in the same units as the raw
            // value.
            timeUs = pts + ptsAdjustment;
            // Masking keeps the low 33 bits so the sum wraps around. Example: 0x1FFFFFFFF plus an
            // adjustment of 2 gives 1.
            timeUs &= 0x1FFFFFFFFL;
        }

        return timeUs;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(startUs);
        dest.writeLong(endUs);
    }
}
