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

/**
 * Singleton of lazily built formatters and a reused builder and calendar; SimpleDateFormat is not
 * thread-safe, so instance methods should stay on one thread.
 */
public class DateTimeHelper {
    private static final long MS_PER_5_MINUTES = 300000;
    private static final long MS_PER_DAY = 86400000;
    private static final long MS_PER_HOUR = 3600000;
    private static final long MS_PER_MINUTE = 60000;
    private SimpleDateFormat mNewsFirstItemDateTimeFormat;
    private SimpleDateFormat mNewsItemDateFormat;
    private SimpleDateFormat mNewsItemTimeFormat;
    private SimpleDateFormat mNewsItemDateMonthFormat;
    private SimpleDateFormat mNewsItemDateWithCommaFormat;
    private SimpleDateFormat mTimeDateFormat;
    private Calendar startOfDayCalendar = null;
    private StringBuilder newsListStrBld;

    /**
     * Turns API seconds into an HTTP date such as "Mon, 1 Jan 2024 00:00:00 GMT"; null on empty or
     * unparsable input.
     */
    public static synchronized String getIfModifiedSinceDateFormat(String str) {
        if (str.isEmpty()) {
            return null;
        }
        long javaTimeFromDateApi = getJavaTimeFromDateApi(str);
        if (javaTimeFromDateApi == -1) {
            return null;
        }
        // English locale and UTC are needed for the HTTP header format whatever the device
        // settings.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(new Date(javaTimeFromDateApi));
    }

    public static DateTimeHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    // Converts API seconds (a fractional part rounds up by one second) to milliseconds; -1 if unparsable.
    private static long getJavaTimeFromDateApi(String str) {
        long j;
        boolean z;
        int indexOf = str.indexOf(".");
        if (indexOf == -1) {
            indexOf = str.length();
            z = false;
        } else {
            z = true;
        }
        String substring = str.substring(0, indexOf);
        try {
            // "1700000000.5" gives 1700000001000 ms; "abc" gives -1.
            j = Long.parseLong(substring, 10) * 1000;
            if (z) {
                j += 1000;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            j = -1;
        }
        return j;
    }

    private String getStrFromNum(int i) {
        if (i < 10) {
            return "0" + i;
        }
        return "" + i;
    }

    private String pad(int i) {
        return i >= 10 ? String.valueOf(i) : "0" + String.valueOf(i);
    }

    private long startOfDay(long j) {
        if (this.startOfDayCalendar == null) {
            this.startOfDayCalendar = Calendar.getInstance();
        }
        this.startOfDayCalendar.setTimeInMillis(j);
        // Milliseconds are not cleared here, unlike in atStartOfDay, so up to 999 ms remain.
        this.startOfDayCalendar.set(11, 0);
        this.startOfDayCalendar.set(12, 0);
        this.startOfDayCalendar.set(13, 0);
        return this.startOfDayCalendar.getTimeInMillis();
    }

    public Date atEndOfDay(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        instance.set(11, 23);
        instance.set(12, 59);
        instance.set(13, 59);
        instance.set(14, 999);
        return instance.getTime();
    }

    public long atStartOfDay(long j) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(j);
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        return instance.getTimeInMillis();
    }

    @Deprecated
    public String formatDate(Date date) {
        return getStrFromNum(date.getDate()) + "." + getStrFromNum(date.getMonth() + 1) + "." + (date.getYear() + 1900) + " " + getStrFromNum(date.getHours()) + ":" + getStrFromNum(date.getMinutes());
    }

    public Date getDate(String str) {
        if (str == null) {
            return null;
        }
        // Drops any fraction and does not round, unlike getJavaTimeFromDateApi; unparsable text
        // throws.
        return new Date(Long.valueOf(str.split("\\.")[0]).longValue() * 1000);
    }

    public String getNewsFirstItemFormatDate(long j) {
        if (this.mNewsFirstItemDateTimeFormat == null) {
            this.mNewsFirstItemDateTimeFormat = new SimpleDateFormat("d.MM.yyyy HH:mm", new Locale("ru", "RU"));
        }
        return this.mNewsFirstItemDateTimeFormat.format(Long.valueOf(j));
    }

    public String getNewsItemDateMonth(long j) {
        // Input is seconds; zero or negative values yield an empty string.
        long j2 = j * 1000;
        if (j2 <= 0) {
            return "";
        }
        if (ReaderApp.getInstance().getResources() == null) {
            return "";
        }
        if (this.mNewsItemDateMonthFormat == null) {
            this.mNewsItemDateMonthFormat = new SimpleDateFormat("d MMMM", new Locale("ru", "RU"));
        }
        return this.mNewsItemDateMonthFormat.format(Long.valueOf(j2));
    }

    /**
     * Relative label for seconds j: under 2 min (or in the future) "a minute", then whole minutes
     * up to an hour, then today/yesterday with HH:mm, then the full date.
     */
    public String getNewsItemDateTime(long j) {
        long j2 = j * 1000;
        if (j2 <= 0) {
            return "";
        }
        long currentTimeMillis = System.currentTimeMillis();
        long j3 = currentTimeMillis - j2;
        Resources resources = ReaderApp.getInstance().getResources();
        if (resources == null) {
            return "";
        }
        if (j3 <= 0) {
            return resources.getString(R.string.time_value_minute);
        } else if (j3 < 120000) {
            return resources.getString(R.string.time_value_minute);
        } else if (j3 < MS_PER_5_MINUTES) {
            // For 150000 ms that is 150000/1000/60 = 2 minutes.
            return resources.getString(R.string.time_value_2_4_minute, Long.valueOf(j3 / 1000 / 60));
        } else if (j3 < MS_PER_HOUR) {
            return resources.getString(R.string.time_value_5_59_minute, Long.valueOf(j3 / 1000 / 60));
        } else {
            long startOfDay = startOfDay(currentTimeMillis);
            if (this.newsListStrBld == null) {
                this.newsListStrBld = new StringBuilder();
            } else {
                StringBuilder sb = this.newsListStrBld;
                sb.delete(0, sb.length());
            }
            // startOfDay - 86400000 marks the start of yesterday, within one hour on
            // daylight-saving days.
            if (j2 > startOfDay) {
                this.newsListStrBld.append(resources.getString(R.string.time_value_today)).append(" ");
                this.newsListStrBld.append(getNewsItemFormatTime(j2));
                return this.newsListStrBld.toString();
            } else if (j2 > startOfDay - 86400000) {
                this.newsListStrBld.append(resources.getString(R.string.time_value_yesterday)).append(" ");
                this.newsListStrBld.append(getNewsItemFormatTime(j2));
                return this.newsListStrBld.toString();
            } else {
                return getNewsFirstItemFormatDate(j2);
            }
        }
    }

    public String getNewsItemFormatDate(String str) {
        if (this.mNewsItemDateFormat == null) {
            this.mNewsItemDateFormat = new SimpleDateFormat("d MMMM yyyy", new Locale("ru", "RU"));
        }
        // Unparsable input gives -1, which formats as one millisecond before the epoch, not an
        // error.
        return this.mNewsItemDateFormat.format(Long.valueOf(getJavaTimeFromDateApi(str)));
    }

    public String getNewsItemFormatDate(long j) {
        // Only exactly 0 means no date; this overload takes milliseconds, not seconds.
        if (j == 0) {
            return null;
        }
        if (this.mNewsItemDateWithCommaFormat == null) {
            this.mNewsItemDateWithCommaFormat = new SimpleDateFormat("d MMMM yyyy,", new Locale("ru", "RU"));
        }
        return this.mNewsItemDateWithCommaFormat.format(Long.valueOf(j));
    }

    public String getNewsItemFormatTime(String str) {
        if (this.mNewsItemTimeFormat == null) {
            this.mNewsItemTimeFormat = new SimpleDateFormat("HH:mm", new Locale("ru", "RU"));
        }
        return this.mNewsItemTimeFormat.format(Long.valueOf(getJavaTimeFromDateApi(str)));
    }

    public String getNewsItemFormatTime(long j) {
        if (this.mNewsItemTimeFormat == null) {
            this.mNewsItemTimeFormat = new SimpleDateFormat("HH:mm", new Locale("ru", "RU"));
        }
        return this.mNewsItemTimeFormat.format(Long.valueOf(j));
    }

    public String getPushHours(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        return "" + pad(calendar.get(11));
    }

    public String getPushTime(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        return pad(calendar.get(11)) + ":" + pad(calendar.get(12));
    }

    public int getPushTimeInMinutes(Calendar calendar) {
        if (calendar == null) {
            return 0;
        }
        // 14:30 gives 14*60+30 = 870.
        return (calendar.get(11) * 60) + calendar.get(12);
    }

    public String getTimeDate(long j) {
        long j2 = j * 1000;
        if (j2 <= 0) {
            return "";
        }
        if (this.mTimeDateFormat == null) {
            this.mTimeDateFormat = new SimpleDateFormat("HH:mm d.MM.yyyy", new Locale("ru", "RU"));
        }
        return this.mTimeDateFormat.format(Long.valueOf(j2));
    }

    /**
     * With j == 0 it returns the epoch day at hour i in the local zone; otherwise the time j in
     * ms.
     */
    public GregorianCalendar getTimeSilentPush(long j, int i) {
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        Date date = new Date(0);
        if (j == 0) {
            gregorianCalendar.setTime(date);
            gregorianCalendar.set(11, i);
            gregorianCalendar.set(12, 0);
            return gregorianCalendar;
        }
        date.setTime(j);
        gregorianCalendar.setTime(date);
        return gregorianCalendar;
    }

    /**
     * Sleeps until j + j2 ms since the epoch; returns at once if that is past, and keeps the
     * interrupt status set if interrupted.
     */
    public void sleepEstimateTime(long j, long j2) {
        long j3 = j + j2;
        long currentTimeMillis = System.currentTimeMillis();
        if (j3 > currentTimeMillis) {
            try {
                Thread.sleep(j3 - currentTimeMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }

    private DateTimeHelper() {
    }

    public Date atStartOfDay(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        return instance.getTime();
    }

    /**
     * Holder idiom: the instance is created on first use of getInstance.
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
