/*
 * Turns API timestamps (seconds, as strings that may carry a fraction or as longs) and epoch
 * millis into Russian-locale date and time strings and relative labels. It also computes day
 * boundaries and push-time values. One instance is shared through InstanceHolder. Its formatters,
 * calendar and string builder are created lazily and reused by the instance methods, which are not
 * synchronized. The formatters and calendar use the default time zone. Only the static
 * getIfModifiedSinceDateFormat is synchronized, and it builds its own formatter for each call.
 */
package ru.belrolia.reader5.util;

import android.content.res.Resources;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;

public class DateTimeHelper {
    /**
     * Boundary between the 2–4 and 5–59 minute labels in getNewsItemDateTime.
     */
    private static final long MS_PER_5_MINUTES = 300000;
    private static final long MS_PER_DAY = 86400000;
    private static final long MS_PER_HOUR = 3600000;
    private static final long MS_PER_MINUTE = 60000;
    /**
     * Formatter and calendar caches, each built on first use and reused by later calls.
     */
    private SimpleDateFormat mNewsFirstItemDateTimeFormat;
    private SimpleDateFormat mNewsItemDateFormat;
    private SimpleDateFormat mNewsItemTimeFormat;
    private SimpleDateFormat mNewsItemDateMonthFormat;
    private SimpleDateFormat mNewsItemDateWithCommaFormat;
    private SimpleDateFormat mTimeDateFormat;
    private Calendar startOfDayCalendar = null;
    /**
     * Cleared and refilled on each today/yesterday label; toString gives each caller its own
     * string.
     */
    private StringBuilder newsListStrBld;

    /**
     * Example: "10" gives "Thu, 1 Jan 1970 00:00:10 GMT" and "10.5" gives "...00:00:11 GMT"; the
     * result is null for empty or unparsable input, and a null argument throws
     * NullPointerException.
     */
    public static synchronized String getIfModifiedSinceDateFormat(String seconds) {
        if (seconds.isEmpty()) {
            return null;
        }
        long javaTimeFromDateApi = getJavaTimeFromDateApi(seconds);
        if (javaTimeFromDateApi == -1) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(new Date(javaTimeFromDateApi));
    }

    public static DateTimeHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    // Converts API seconds (a fractional part rounds up by one second) to milliseconds; -1 if unparsable.
    private static long getJavaTimeFromDateApi(String seconds) {
        long millis;
        boolean hasFraction;
        int indexOf = seconds.indexOf(".");
        if (indexOf == -1) {
            indexOf = seconds.length();
            hasFraction = false;
        } else {
            hasFraction = true;
        }
        // Example: "1700.25" keeps "1700", giving 1700000 + 1000 = 1701000; every success is a
        // multiple of 1000, so -1 cannot be a real result.
        String substring = seconds.substring(0, indexOf);
        try {
            millis = Long.parseLong(substring, 10) * 1000;
            if (hasFraction) {
                millis += 1000;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            millis = -1;
        }
        return millis;
    }

    /**
     * Pads to two digits: 7 gives "07" and 12 gives "12".
     */
    private String getStrFromNum(int number) {
        if (number < 10) {
            return "0" + number;
        }
        return "" + number;
    }

    private String pad(int number) {
        return number >= 10 ? String.valueOf(number) : "0" + String.valueOf(number);
    }

    /**
     * Hour, minute and second are cleared but the millisecond is kept, so 10:15:30.250 gives
     * 00:00:00.250; callers use it only as a comparison boundary.
     */
    private long startOfDay(long millis) {
        if (this.startOfDayCalendar == null) {
            this.startOfDayCalendar = Calendar.getInstance();
        }
        this.startOfDayCalendar.setTimeInMillis(millis);
        this.startOfDayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        this.startOfDayCalendar.set(Calendar.MINUTE, 0);
        this.startOfDayCalendar.set(Calendar.SECOND, 0);
        return this.startOfDayCalendar.getTimeInMillis();
    }

    /**
     * Returns 23:59:59.999 in the local zone on the same day as date.
     */
    public Date atEndOfDay(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        instance.set(Calendar.HOUR_OF_DAY, 23);
        instance.set(Calendar.MINUTE, 59);
        instance.set(Calendar.SECOND, 59);
        instance.set(Calendar.MILLISECOND, 999);
        return instance.getTime();
    }

    /**
     * Unlike startOfDay, this also clears milliseconds and uses a new Calendar on each call.
     */
    public long atStartOfDay(long millis) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(millis);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    @Deprecated
    public String formatDate(Date date) {
        // getDate is the day of the month, getMonth is 0-based (hence +1) and getYear counts from
        // 1900; the output is "dd.MM.yyyy HH:mm".
        return getStrFromNum(date.getDate()) + "." + getStrFromNum(date.getMonth() + 1) + "." + (date.getYear() + 1900) + " " + getStrFromNum(date.getHours()) + ":" + getStrFromNum(date.getMinutes());
    }

    public Date getDate(String seconds) {
        if (seconds == null) {
            return null;
        }
        // The fraction is cut off here, not rounded up as in getJavaTimeFromDateApi: "1700.9"
        // gives 1700000 ms. Non-numeric text throws NumberFormatException.
        return new Date(Long.valueOf(seconds.split("\\.")[0]).longValue() * 1000);
    }

    public String getNewsFirstItemFormatDate(long millis) {
        if (this.mNewsFirstItemDateTimeFormat == null) {
            this.mNewsFirstItemDateTimeFormat = new SimpleDateFormat("d.MM.yyyy HH:mm", new Locale("ru", "RU"));
        }
        // DateFormat.format accepts a boxed Number and reads it as epoch millis.
        return this.mNewsFirstItemDateTimeFormat.format(Long.valueOf(millis));
    }

    public String getNewsItemDateMonth(long seconds) {
        long millis = seconds * 1000;
        // Zero or negative seconds give "" before any formatter is built.
        if (millis <= 0) {
            return "";
        }
        if (ReaderApp.getInstance().getResources() == null) {
            return "";
        }
        if (this.mNewsItemDateMonthFormat == null) {
            this.mNewsItemDateMonthFormat = new SimpleDateFormat("d MMMM", new Locale("ru", "RU"));
        }
        return this.mNewsItemDateMonthFormat.format(Long.valueOf(millis));
    }

    /**
     * Relative label for seconds: under 2 min (or in the future) "a minute", then whole minutes
     * up to an hour, then today/yesterday with HH:mm, then the full date.
     */
    public String getNewsItemDateTime(long seconds) {
        long millis = seconds * 1000;
        if (millis <= 0) {
            return "";
        }
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - millis;
        Resources resources = ReaderApp.getInstance().getResources();
        if (resources == null) {
            return "";
        }
        // Both this branch and the next give the same one-minute label.
        if (elapsed <= 0) {
            return resources.getString(R.string.time_value_minute);
        } else if (elapsed < 120000) {
            return resources.getString(R.string.time_value_minute);
        } else if (elapsed < MS_PER_5_MINUTES) {
            // Whole minutes by integer division: an elapsed time of 290000 gives 4, while 300000
            // gives 5 and falls into the next branch.
            return resources.getString(R.string.time_value_2_4_minute, Long.valueOf(elapsed / 1000 / 60));
        } else if (elapsed < MS_PER_HOUR) {
            return resources.getString(R.string.time_value_5_59_minute, Long.valueOf(elapsed / 1000 / 60));
        } else {
            // The today/yesterday boundaries come from the current moment, not from the item. With
            // now at 10:00, an item at 07:00 is "today 07:00" and one at 23:00 the day before is
            // "yesterday 23:00".
            long startOfDay = startOfDay(currentTimeMillis);
            if (this.newsListStrBld == null) {
                this.newsListStrBld = new StringBuilder();
            } else {
                StringBuilder sb = this.newsListStrBld;
                // The shared builder is emptied rather than replaced, so one buffer serves every
                // call.
                sb.delete(0, sb.length());
            }
            if (millis > startOfDay) {
                this.newsListStrBld.append(resources.getString(R.string.time_value_today)).append(" ");
                this.newsListStrBld.append(getNewsItemFormatTime(millis));
                return this.newsListStrBld.toString();
            } else if (millis > startOfDay - MS_PER_DAY) {
                this.newsListStrBld.append(resources.getString(R.string.time_value_yesterday)).append(" ");
                this.newsListStrBld.append(getNewsItemFormatTime(millis));
                return this.newsListStrBld.toString();
            } else {
                return getNewsFirstItemFormatDate(millis);
            }
        }
    }

    public String getNewsItemFormatDate(String seconds) {
        if (this.mNewsItemDateFormat == null) {
            this.mNewsItemDateFormat = new SimpleDateFormat("d MMMM yyyy", new Locale("ru", "RU"));
        }
        // An unparsable string yields -1 ms, which is formatted like any other instant.
        return this.mNewsItemDateFormat.format(Long.valueOf(getJavaTimeFromDateApi(seconds)));
    }

    public String getNewsItemFormatDate(long millis) {
        if (millis == 0) {
            // Only exactly 0 maps to null; negative values are still formatted, with a trailing
            // comma after the year.
            return null;
        }
        if (this.mNewsItemDateWithCommaFormat == null) {
            this.mNewsItemDateWithCommaFormat = new SimpleDateFormat("d MMMM yyyy,", new Locale("ru", "RU"));
        }
        return this.mNewsItemDateWithCommaFormat.format(Long.valueOf(millis));
    }

    public String getNewsItemFormatTime(String seconds) {
        if (this.mNewsItemTimeFormat == null) {
            this.mNewsItemTimeFormat = new SimpleDateFormat("HH:mm", new Locale("ru", "RU"));
        }
        // The String and long overloads share one cached "HH:mm" formatter.
        return this.mNewsItemTimeFormat.format(Long.valueOf(getJavaTimeFromDateApi(seconds)));
    }

    public String getNewsItemFormatTime(long millis) {
        if (this.mNewsItemTimeFormat == null) {
            this.mNewsItemTimeFormat = new SimpleDateFormat("HH:mm", new Locale("ru", "RU"));
        }
        return this.mNewsItemTimeFormat.format(Long.valueOf(millis));
    }

    public String getPushHours(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        // Zero-padded hour of day only, such as "07"; a null calendar gives "".
        return "" + pad(calendar.get(Calendar.HOUR_OF_DAY));
    }

    public String getPushTime(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        // Example: 7:05 gives "07:05".
        return pad(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + pad(calendar.get(Calendar.MINUTE));
    }

    public int getPushTimeInMinutes(Calendar calendar) {
        if (calendar == null) {
            return 0;
        }
        // Example: 7:05 gives 7 * 60 + 5 = 425; a null calendar gives 0, the same as midnight.
        return (calendar.get(Calendar.HOUR_OF_DAY) * 60) + calendar.get(Calendar.MINUTE);
    }

    public String getTimeDate(long seconds) {
        long millis = seconds * 1000;
        // Zero or negative seconds give "".
        if (millis <= 0) {
            return "";
        }
        if (this.mTimeDateFormat == null) {
            this.mTimeDateFormat = new SimpleDateFormat("HH:mm d.MM.yyyy", new Locale("ru", "RU"));
        }
        return this.mTimeDateFormat.format(Long.valueOf(millis));
    }

    /**
     * With millis == 0 it returns the epoch day at the given hour in the local zone; otherwise the
     * time millis.
     */
    public GregorianCalendar getTimeSilentPush(long millis, int hour) {
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        Date date = new Date(0);
        // Any nonzero millis, negative ones included, takes the branch below and is used as is.
        if (millis == 0) {
            gregorianCalendar.setTime(date);
            gregorianCalendar.set(Calendar.HOUR_OF_DAY, hour);
            gregorianCalendar.set(Calendar.MINUTE, 0);
            return gregorianCalendar;
        }
        date.setTime(millis);
        gregorianCalendar.setTime(date);
        return gregorianCalendar;
    }

    /**
     * Sleeps until startMillis + durationMillis since the epoch; returns at once if that is past,
     * and keeps the interrupt status set if interrupted.
     */
    public void sleepEstimateTime(long startMillis, long durationMillis) {
        long endMillis = startMillis + durationMillis;
        long currentTimeMillis = System.currentTimeMillis();
        // Without this check a past end time would give Thread.sleep a negative value.
        if (endMillis > currentTimeMillis) {
            try {
                Thread.sleep(endMillis - currentTimeMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Private, so InstanceHolder is the only way to get an instance.
     */
    private DateTimeHelper() {
    }

    public Date atStartOfDay(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTime();
    }

    /**
     * INSTANCE is created when this holder class is first initialized, which the JVM does once, on
     * the first getInstance call.
     */
    public static class InstanceHolder {
        private static DateTimeHelper INSTANCE = new DateTimeHelper();

        private InstanceHolder() {
        }

        public static DateTimeHelper getInstance() {
            return INSTANCE;
        }
    }
}
