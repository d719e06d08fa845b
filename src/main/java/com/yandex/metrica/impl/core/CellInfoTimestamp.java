/*
 * Copies a CellInfo's registration flag and the age of its timestamp into a CellDescription
 * builder. toSecondsIfRecent converts the nanosecond timestamp with TimeConverter and keeps the
 * result only when it is under one hour.
 */
package com.yandex.metrica.impl.core;

import android.annotation.TargetApi;
import android.telephony.CellInfo;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;

import java.util.concurrent.TimeUnit;

@TargetApi(17)
public class CellInfoTimestamp {

    @NonNull3
    private TimeConverter timeConverter;

    public CellInfoTimestamp() {
        this(new TimeConverter());
    }

    @VisibleForTesting
    public CellInfoTimestamp(@NonNull3 TimeConverter timeConverter) {
        this.timeConverter = timeConverter;
    }

    public void fillCellInfo(@NonNull3 CellInfo source, @NonNull3 CellDescription.CellInfoBuilder target) {
        target.setTimestamp(toSecondsIfRecent(source.getTimeStamp()))
                .setRegistered(source.isRegistered());
    }

    // Returns the age of the timestamp in seconds if it is under one hour, trying elapsed time first.
    @Nullable2
    private Long toSecondsIfRecent(long nanos) {
        Long result = null;
        // A zero or negative timestamp gives null without asking the converter.
        if (nanos > 0) {
            long seconds = timeConverter.elapsedToSeconds(nanos, TimeUnit.NANOSECONDS);
            // The accepted range is 1 to 3599 seconds. A result of 4000 from the elapsed
            // conversion falls through to the wall-clock attempt, and null is returned if that
            // result is out of range too.
            if (seconds > 0 && seconds < TimeUnit.HOURS.toSeconds(1L)) {
                result = seconds;
            }
            if (result == null) {
                seconds = timeConverter.wallToSeconds(nanos, TimeUnit.NANOSECONDS);
                if (seconds > 0 && seconds < TimeUnit.HOURS.toSeconds(1L)) {
                    result = seconds;
                }
            }
        }
        return result;
    }

}
