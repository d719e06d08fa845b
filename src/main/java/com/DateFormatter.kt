/*
 * Turns server timestamps and millisecond values into display strings. Server timestamps are epoch
 * seconds as text, sometimes with a fractional part. The outputs are an HTTP-style GMT date,
 * Russian-locale date and time patterns, relative "just now / minutes / today / yesterday" labels,
 * and hour and minute parts of a Calendar. The formatters, the Calendar and the StringBuilder are
 * created on first use and then reused by every later call, so they are shared mutable state of
 * the singleton. Only formatHttpDate is synchronized, and it builds its own formatter on each
 * call. The Api-prefixed methods pass their text through parseServerTimestamp first, and
 * formatRelativeTime uses formatNewsTime and formatNewsFirstItemDateTime for older times.
 */
package com

import ru.belrolia.widget.WidgetApp
import ru.ria.ria.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateFormatter {

    /**
     * Reused by truncateToDay, which overwrites its time on every call.
     */
    private var calendar: Calendar? = null

    /**
     * Shared by formatNewsFirstItemDateTime and formatApiDateTime; whichever runs first creates
     * it.
     */
    private var newsFirstItemDateTimeFormat: SimpleDateFormat? = null
    private var newsItemDateFormat: SimpleDateFormat? = null
    private var newsItemTimeFormat: SimpleDateFormat? = null

    /**
     * Cleared and refilled by formatRelativeTime, so its text must be copied out with toString
     * before the next call.
     */
    private var builder: StringBuilder? = null

    private const val ONE_MINUTE_MS = 60 * 1000L
    private const val FIVE_MINUTES_MS = 5 * 60 * 1000L
    private const val ONE_HOUR_MS = 60 * 60 * 1000L
    private const val ONE_DAY_MS = 24 * 60 * 60 * 1000L

    /**
     * Converts epoch seconds to milliseconds; a fractional part rounds the result up by one second.
     * Returns -1 when the value can't be parsed.
     */
    private fun parseServerTimestamp(timestamp: String): Long {
        var hasFractionPart = true
        val dotIndex = timestamp.indexOf(".")
        val epochSeconds = if (dotIndex == -1) {
            hasFractionPart = false
            timestamp
        } else {
            timestamp.substring(0, dotIndex)
        }

        return try {
            val epochSecondsMillis = epochSeconds.toLong() * 1000L
            if (hasFractionPart) {
                // Any fractional part adds a whole second, even ".0": "12.4" gives 12000 + 1000 =
                // 13000 ms, while "12" gives 12000 ms.
                epochSecondsMillis + 1000L
            } else {
                epochSecondsMillis
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            -1L
        }
    }

    /**
     * Pads values below ten with a leading zero, so 7 gives "07" and 12 gives "12".
     */
    private fun padTwoDigits(number: Int): String {
        return if (number < 10) "0$number" else "$number"
    }

    /**
     * Gives the same output as padTwoDigits and is used by the Calendar helpers below.
     */
    private fun twoDigitString(number: Int): String {
        return if (number >= 10) "$number" else "0$number"
    }

    /**
     * Clears hour, minute, second and millisecond in the default time zone, so the result is
     * exactly local midnight.
     */
    private fun truncateToDay(currentDateMillis: Long): Long {
        val cal = calendar ?: Calendar.getInstance().also { calendar = it }
        cal.timeInMillis = currentDateMillis
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.timeInMillis
    }

    /**
     * Drops everything after the first dot without rounding up, so "12.9" gives 12000 ms.
     * Non-numeric text throws instead of returning null.
     */
    fun parseApiDate(pFormatDateApi: String?): Date? {
        return if (pFormatDateApi != null) {
            val split = pFormatDateApi.split("\\.".toRegex()).toTypedArray()
            Date(split[0].toLong() * 1000L)
        } else {
            null
        }
    }

    /**
     * Returns null for empty or unparseable text; otherwise it formats in English and UTC, so
     * "12.4" becomes the epoch start plus 13 seconds, shown with a "GMT" suffix.
     */
    @Synchronized
    fun formatHttpDate(pFormatDateApi: String): String? {
        if (pFormatDateApi.isEmpty()) {
            return null
        }

        val timestamp = parseServerTimestamp(pFormatDateApi)
        if (timestamp == -1L) {
            return null
        }

        return SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(Date(timestamp))
    }

    /**
     * The pattern leaves the day unpadded but always pads the month to two digits, followed by
     * 24-hour time.
     */
    fun formatNewsFirstItemDateTime(dateMS: Long): String {
        val format = newsFirstItemDateTimeFormat ?: SimpleDateFormat("d.MM.yyyy HH:mm", Locale("ru", "RU")).also {
            newsFirstItemDateTimeFormat = it
        }
        return format.format(dateMS)
    }

    /**
     * Date's getters are zero-based for month and offset from 1900 for year, hence the +1 and
     * +1900; the values are read in the default time zone.
     */
    @Deprecated(message = "")
    fun formatDateTime(dFormat: Date): String {
        return padTwoDigits(dFormat.date) + "." +
            padTwoDigits(dFormat.month + 1) + "." +
            (dFormat.year + 1900) + " " +
            padTwoDigits(dFormat.hours) + ":" +
            padTwoDigits(dFormat.minutes)
    }

    /**
     * Uses the same cached formatter as formatNewsFirstItemDateTime, after converting the server
     * text to milliseconds.
     */
    fun formatApiDateTime(pFormatDateApi: String): String {
        val format = newsFirstItemDateTimeFormat ?: SimpleDateFormat("d.MM.yyyy HH:mm", Locale("ru", "RU")).also {
            newsFirstItemDateTimeFormat = it
        }
        val timestamp = parseServerTimestamp(pFormatDateApi)
        if (timestamp == -1L) {
            return ""
        }
        return format.format(timestamp)
    }

    /**
     * Picks a label from the age of timeMS. Non-positive input gives "", and a future time yields
     * a negative difference and so reads as "just now".
     */
    fun formatRelativeTime(timeMS: Long): String {
        if (timeMS <= 0L) {
            return ""
        }

        val currentDateMillis = System.currentTimeMillis()
        val timeDiffMillis = currentDateMillis - timeMS
        // The !! throws if the application instance is missing; a null resources object yields "".
        val resources = WidgetApp.instance!!.resources ?: return ""
        return when {
            timeDiffMillis <= ONE_MINUTE_MS -> resources.getString(R.string.time_just_now)
            timeDiffMillis < 2 * ONE_MINUTE_MS -> resources.getString(R.string.time_value_minute)
            // Example: a difference of 210000 ms falls here, and 210000 / 1000 / 60 = 3 minutes is
            // passed to the string.
            timeDiffMillis < FIVE_MINUTES_MS -> resources.getString(R.string.time_value_2_4_minute, timeDiffMillis / 1000 / 60)
            timeDiffMillis < ONE_HOUR_MS -> resources.getString(R.string.time_value_5_59_minute, timeDiffMillis / 1000 / 60)
            else -> {
                // Older than an hour: times after local midnight get the "today" label, times in
                // the 24 hours before that get "yesterday", and anything earlier gets the full
                // date and time.
                val currentDateTruncMillis = truncateToDay(currentDateMillis)
                val stringBuilder = builder ?: StringBuilder().also { builder = it }
                stringBuilder.delete(0, stringBuilder.length)
                when {
                    timeMS > currentDateTruncMillis -> {
                        stringBuilder.append(resources.getString(R.string.time_value_today)).append(" ")
                        stringBuilder.append(formatNewsTime(timeMS))
                        stringBuilder.toString()
                    }
                    // Example: with midnight at M, a time of M − 3 h is above M − 24 h and so
                    // shows as yesterday plus HH:mm.
                    timeMS > currentDateTruncMillis - ONE_DAY_MS -> {
                        stringBuilder.append(resources.getString(R.string.time_value_yesterday)).append(" ")
                        stringBuilder.append(formatNewsTime(timeMS))
                        stringBuilder.toString()
                    }
                    else -> {
                        formatNewsFirstItemDateTime(timeMS)
                    }
                }
            }
        }
    }

    /**
     * The date formatter is shared with formatApiNewsDate and uses the full month name in Russian.
     */
    fun formatNewsDate(pDateMS: Long): String {
        val format = newsItemDateFormat ?: SimpleDateFormat("d MMMM yyyy", Locale("ru", "RU")).also {
            newsItemDateFormat = it
        }
        return format.format(pDateMS)
    }

    fun formatApiNewsDate(pFormatDateApi: String): String {
        val format = newsItemDateFormat ?: SimpleDateFormat("d MMMM yyyy", Locale("ru", "RU")).also {
            newsItemDateFormat = it
        }
        val timestamp = parseServerTimestamp(pFormatDateApi)
        if (timestamp == -1L) {
            return ""
        }
        return format.format(timestamp)
    }

    /**
     * The time formatter is shared with formatApiNewsTime; it gives 24-hour HH:mm.
     */
    fun formatNewsTime(pDateMS: Long): String {
        val format = newsItemTimeFormat ?: SimpleDateFormat("HH:mm", Locale("ru", "RU")).also {
            newsItemTimeFormat = it
        }
        return format.format(pDateMS)
    }

    fun formatApiNewsTime(pFormatDateApi: String): String {
        val format = newsItemTimeFormat ?: SimpleDateFormat("HH:mm", Locale("ru", "RU")).also {
            newsItemTimeFormat = it
        }
        val timestamp = parseServerTimestamp(pFormatDateApi)
        if (timestamp == -1L) {
            return ""
        }
        return format.format(timestamp)
    }

    /**
     * A null calendar gives ""; otherwise the 24-hour hour is padded to two digits.
     */
    fun formatHour(calendar: Calendar?): String {
        if (calendar == null) {
            return ""
        }

        return "" + twoDigitString(calendar.get(Calendar.HOUR_OF_DAY))
    }

    /**
     * A null calendar gives ""; for example, 9:05 gives "09:05".
     */
    fun formatHourMinute(calendar: Calendar?): String {
        if (calendar == null) {
            return ""
        }

        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        return twoDigitString(hour) + ":" + twoDigitString(minute)
    }

    /**
     * A null calendar gives 0; for example, 14:30 gives 14 * 60 + 30 = 870.
     */
    fun minutesOfDay(calendar: Calendar?): Int {
        return if (calendar == null) {
            0
        } else calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
    }

    /** The app's callers reach the formatter through its instance form. */
    @JvmStatic
    fun getInstance(): ru.belrolia.reader4.util.DateFormatter = ru.belrolia.reader4.util.DateFormatter.getInstance()

    /**
     * The stored time (ms) of a quiet-hours bound, or today at defaultHour:00 when none is stored (0).
     */
    fun getCalendarAtHour(timeMs: Long, defaultHour: Int): Calendar {
        val calendar = Calendar.getInstance()
        if (timeMs == 0L) {
            calendar.set(Calendar.HOUR_OF_DAY, defaultHour)
            calendar.set(Calendar.MINUTE, 0)
        } else {
            calendar.timeInMillis = timeMs
        }
        return calendar
    }
}
