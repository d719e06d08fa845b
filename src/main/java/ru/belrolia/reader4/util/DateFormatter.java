package ru.belrolia.reader4.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The app's date and time texts in the instance form its lists, holders and settings call. The
 * formatting itself is {@link com.DateFormatter}'s (Russian patterns, relative times). The times
 * come as epoch milliseconds or, from the server's models, epoch seconds: a value below
 * {@link #SECONDS_LIMIT} is taken as seconds.
 */
public final class DateFormatter {

    /** 10^11 ms is March 1973; as seconds it is the year 5138, so smaller values are seconds. */
    private static final long SECONDS_LIMIT = 100_000_000_000L;

    private static final DateFormatter INSTANCE = new DateFormatter();

    private DateFormatter() {
    }

    public static DateFormatter getInstance() {
        return INSTANCE;
    }

    private static long toMillis(long time) {
        return Math.abs(time) < SECONDS_LIMIT ? time * 1000L : time;
    }

    /** "Только что", "5 минут назад", "Сегодня 12:30", "Вчера 12:30" or the date and time. */
    public String format(long time) {
        return com.DateFormatter.INSTANCE.formatRelativeTime(toMillis(time));
    }

    public String formatRelativeTime(long time) {
        return format(time);
    }

    /** "5 мая 2024". */
    public String formatDate(long time) {
        return com.DateFormatter.INSTANCE.formatNewsDate(toMillis(time));
    }

    /** "12:30". */
    public String formatTime(long time) {
        return com.DateFormatter.INSTANCE.formatNewsTime(toMillis(time));
    }

    public String formatTime(Calendar calendar) {
        return com.DateFormatter.INSTANCE.formatHourMinute(calendar);
    }

    /** "5.05.2024 12:30". */
    public String formatPublishedDate(long time) {
        return com.DateFormatter.INSTANCE.formatNewsFirstItemDateTime(toMillis(time));
    }

    public String formatModifiedDate(long time) {
        return com.DateFormatter.INSTANCE.formatNewsFirstItemDateTime(toMillis(time));
    }

    public String formatShortDate(long time) {
        return com.DateFormatter.INSTANCE.formatNewsDate(toMillis(time));
    }

    /**
     * The stored time of day of a setting: the calendar at {@code millis}, or today at
     * {@code defaultHour}:00 when nothing is stored (0).
     */
    public GregorianCalendar getCalendar(long millis, int defaultHour) {
        GregorianCalendar calendar = new GregorianCalendar();
        if (millis > 0) {
            calendar.setTimeInMillis(millis);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, defaultHour);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
        return calendar;
    }

    public GregorianCalendar getCalendarAtHour(long millis, int defaultHour) {
        return getCalendar(millis, defaultHour);
    }

    /** Midnight of the day of {@code time}, in milliseconds. */
    public long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(toMillis(time));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Sleeps until at least {@code minDuration} ms have passed since {@code startMillis}. */
    public void waitUntilElapsed(long startMillis, long minDuration) {
        long left = startMillis + minDuration - System.currentTimeMillis();
        if (left > 0) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
