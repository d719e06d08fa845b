/*
 * Formats a millisecond duration as a signed string such as +1m1s500ms, written to a PrintWriter
 * or a StringBuilder. Every public method goes through formatDuration, which writes into one
 * shared static char buffer, so callers hold SYNC_LOCK until the characters are copied out.
 * formatDuration splits the value into days, hours, minutes, seconds and millis, then writes each
 * unit with appendUnit. When a field width is given, unitLength predicts the length first so the
 * text can be right-aligned with leading spaces.
 */
package com;

import androidx.annotation.RestrictTo;

import java.io.PrintWriter;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class DurationFormatter {
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int SECONDS_PER_HOUR = 60 * 60;
    private static final int SECONDS_PER_DAY = 24 * 60 * 60;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static final int HUNDRED_DAY_FIELD_LEN = 19;

    /**
     * Guards FORMAT_BUFFER, which every format call overwrites. The buffer starts at 24 chars and
     * may be replaced by a larger array.
     */
    private static final Object SYNC_LOCK = new Object();

    /**
     * Temp buffer used for formatting
     */
    private static char[] FORMAT_BUFFER = new char[24];

    private DurationFormatter() { }

    /**
     * Format the given elapsed time (end[ed] - start) to the format like 0.323s,
     * i.e. with hours, minutes, s and ms.
     * @param duration elapsed duration
     * @param start earlier point in time to compare to duration
     * @param out output print writer
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static void printDurationDiff(long duration, long start, PrintWriter out) {
        // A zero duration prints -- and ignores start. Otherwise duration minus start is printed
        // unpadded, so duration 1500 with start 500 prints +1s0ms.
        if (duration == 0) {
            out.print("--");
            return;
        }

        printDurationPadded(duration - start, out, 0);
    }

    /**
     * Format the given elapsed time (end[ed] - start) to the format like +0.323s,
     * i.e. with hours, minutes, s and ms.
     * @param duration elapsed duration
     * @param out output print writer
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static void printDuration(long duration, PrintWriter out) {
        printDurationPadded(duration, out, 0);
    }

    /**
     * Format the given elapsed time (end[ed] - start) to the format like +0.323s,
     * i.e. with hours, minutes, s and ms.
     * @param duration elapsed duration
     * @param out output print writer
     * @param daysLen maximum field length at which to padd with spaces
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static void printDurationPadded(long duration, PrintWriter out, int daysLen) {
        // The lock spans both the format and the copy to a String, so another thread cannot
        // overwrite the buffer in between.
        synchronized (SYNC_LOCK) {
            int len = formatDuration(duration, daysLen);
            out.print(new String(FORMAT_BUFFER, 0, len));
        }
    }

    /**
     * Format the given elapsed time (end[ed] - start) to the format like +0.323s,
     * i.e. with hours, minutes, s and ms.
     * @param duration elapsed duration
     * @param sb output builder
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static void appendDuration(long duration, StringBuilder sb) {
        synchronized (SYNC_LOCK) {
            int len = formatDuration(duration, 0);
            sb.append(FORMAT_BUFFER, 0, len);
        }
    }

    private static int formatDuration(long duration, int daysLen) {
        // The buffer only grows, and only when daysLen exceeds its current size.
        if (FORMAT_BUFFER.length < daysLen) {
            FORMAT_BUFFER = new char[daysLen];
        }

        char[] buffer = FORMAT_BUFFER;

        // Zero gets no sign and no unit: daysLen - 1 spaces and then 0. For example, daysLen 5
        // gives four spaces then 0, and daysLen 0 gives just 0.
        if (duration == 0) {
            int pos = 0;
            for (int day = daysLen - 1; day > 0; day--) {
                buffer[pos++] = ' ';
            }
            buffer[pos++] = '0';
            return pos;
        }

        char prefix;
        if (duration > 0) {
            prefix = '+';
        } else {
            prefix = '-';
            duration = -duration;
        }

        // Example: 3723004 ms gives millis 4 and seconds 3723. The steps below turn that into 1
        // hour, 2 minutes and 3 seconds, so the unpadded result is +1h2m3s4ms.
        int millis = (int)(duration % 1000);
        int seconds = (int) Math.floor(duration / 1000);
        int days = 0, hours = 0, minutes = 0;

        if (seconds >= SECONDS_PER_DAY) {
            days = seconds / SECONDS_PER_DAY;
            seconds -= days * SECONDS_PER_DAY;
        }
        if (seconds >= SECONDS_PER_HOUR) {
            hours = seconds / SECONDS_PER_HOUR;
            seconds -= hours * SECONDS_PER_HOUR;
        }
        if (seconds >= SECONDS_PER_MINUTE) {
            minutes = seconds / SECONDS_PER_MINUTE;
            seconds -= minutes * SECONDS_PER_MINUTE;
        }

        int pos = 0;

        // Mirrors the writes below to count characters. edge turns true once any larger unit is
        // present, which forces later units to fixed widths. The +1 counts the sign. For 61500 ms
        // this gives 2+3+5+1 = 11 for +1m01s500ms, so a width of 19 adds 8 leading spaces.
        if (daysLen != 0) {
            boolean edge = false;

            final int dayLen = unitLength(days, 1, edge, 0);
            edge |= (dayLen > 0);

            final int hourLen = unitLength(hours, 1, edge, 2);
            edge |= (hourLen > 0);

            final int minLen = unitLength(minutes, 1, edge, 2);
            edge |= (minLen > 0);

            final int secLen = unitLength(seconds, 1, edge, 2);
            edge |= (secLen > 0);

            final int msLen = unitLength(millis, 2, true, edge ? 3 : 0);

            int len = dayLen + hourLen + minLen + secLen + msLen + 1;

            for (int i = daysLen - len; i > 0; i--) {
                buffer[pos++] = ' ';
            }
        }

        buffer[pos++] = prefix;

        // position right after the sign, used to tell whether a unit was already written
        int start = pos;

        // Only padded output zero-pads units after the first one written: 2 digits for h, m and s,
        // and 3 for ms. Unpadded output prints plain numbers, so 61500 ms becomes +1m1s500ms.
        boolean zeroDisabled = (daysLen != 0);

        pos = appendUnit(buffer, days, 'd', pos, false/*always*/, 0);
        pos = appendUnit(buffer, hours, 'h', pos, pos != start, zeroDisabled ? 2 : 0);
        pos = appendUnit(buffer, minutes, 'm', pos, pos != start, zeroDisabled ? 2 : 0);
        pos = appendUnit(buffer, seconds, 's', pos, pos != start, zeroDisabled ? 2 : 0);
        pos = appendUnit(buffer, millis, 'm',
                pos, true, zeroDisabled && pos != start ? 3 : 0);
        buffer[pos++] = 's';

        return pos;
    }

    /**
     * Returns pos unchanged when the unit is optional and not positive. Otherwise it writes up to
     * three digits and the unit char. The hundreds digit is written when forced or when the value
     * is over 99. The tens digit is written when forced, when the value is over 9, or when a
     * hundreds digit was already written. The ms suffix is completed by the caller's trailing s.
     */
    private static int appendUnit(char[] buffer, int value, char unit, int pos,
                                  boolean always, int zeroPadWidth) {
        if (!always && value <= 0) {
            return pos;
        }
        int startPos = pos;
        if ((always && zeroPadWidth >= 3) || value > 99) {
            int num = value / 100;
            buffer[pos++] = (char) (num + '0');
            value -= (num * 100);
        }
        if ((always && zeroPadWidth >= 2) || value > 9 || startPos != pos) {
            int num = value / 10;
            buffer[pos++] = (char) (num + '0');
            value -= (num * 10);
        }

        buffer[pos++] = (char) (value + '0');
        buffer[pos++] = unit;

        return pos;
    }

    /**
     * Must choose digits exactly as appendUnit does, or padded output will be misaligned. id is
     * the suffix length: 1 for d, h, m and s, and 2 for ms. The result is 0 when appendUnit would
     * skip the unit.
     */
    private static int unitLength(int value, int id, boolean always, int zeroPadWidth) {
        int len = id;
        if ((always && zeroPadWidth >= 3) || value > 99) {
            len += 3;
        } else if ((always && zeroPadWidth >= 2) || value > 9/* 10**1 */) {
            len += 2;
        } else if (always || value > 0) {
            len += 1;
        } else {
            return 0;
        }

        return len;
    }
}
