/*
 * Handles a time picked in a dialog by writing its hour and minute into the given calendar. It
 * stores the resulting epoch-millisecond instant under the label key, commits it and posts a
 * DoUpdateNotifications event.
 */
package com;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.event.settings.DoUpdateNotifications;
import androidx.annotation.NonNull;

public class SilentTimeListener implements TimePickerDialog.OnTimeSetListener {

    /**
     * Owned by the caller and mutated on each pick; its date and seconds are kept, only hour and
     * minute change.
     */
    @NonNull
    private final GregorianCalendar calendar;

    @NonNull
    private final String label;

    public SilentTimeListener(@NonNull String label, @NonNull GregorianCalendar calendar) {
        this.calendar = calendar;
        this.label = label;
    }

    @Override
    public void onTimeSet(TimePicker view, int hours, int minutes) {
        new StringBuilder().append(label).append(" silent mode time: ").append(hours).append(":").append(minutes);

        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);

        ApiEngineHelper.getInstance().putLongValue(
                label,
                calendar.getTime().getTime());
        // The put is committed before the event is posted.
        ApiEngineHelper.getInstance().commitLongDutyValues();

        new DoUpdateNotifications().post();
    }
}
