/*
 * Converts calendar fields to epoch milliseconds in the default time zone, and exposes a shared -1
 * unset marker and a shared zero-length byte array.
 */
package com;

import java.util.Calendar;
import java.util.GregorianCalendar;

public abstract class DateUtils {
    public static final int unsetValue = -1;
    public static final byte[] emptyBytes = new byte[0];

    public static final long toMillis(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = new GregorianCalendar();
        // Zeroed first because a new GregorianCalendar holds the current time, whose milliseconds
        // would otherwise leak into the result.
        calendar.set(Calendar.MILLISECOND, 0);
        // month is 1-based, so 1 becomes Calendar's 0.
        calendar.set(year, month - 1, day, hour, minute, second);

        return calendar.getTime().getTime();
    }

    public static final int getUnsetValue() {
        return unsetValue;
    }

    public static final byte[] getEmptyBytes() {
        return emptyBytes;
    }
}
