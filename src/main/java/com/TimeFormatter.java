/*
 * Formats a duration in seconds as minutes and zero-padded seconds.
 */
package com;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class TimeFormatter {
    public static final TimeFormatter INSTANCE = new TimeFormatter();

    /**
     * Both parts are truncated toward zero. For example, 125.7 gives minutes 2 and seconds 5,
     * producing "2:05".
     */
    public static final String formatMinutesSeconds(float totalSeconds) {
        int minutes = (int) (totalSeconds / 60);
        int seconds = (int) (totalSeconds % 60);
        StringCompanion stringCompanionObject = StringCompanion.INSTANCE;
        String format = String.format("%d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}, 2));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        return format;
    }
}
