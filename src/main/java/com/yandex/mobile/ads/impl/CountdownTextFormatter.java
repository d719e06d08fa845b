/*
 * Shows the time left of a countdown in a TextView as zero-padded minutes and seconds.
 */
package com.yandex.mobile.ads.impl;

import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Locale;

public class CountdownTextFormatter {

    @NonNull
    private final EmptyPlaceholder2 formatter = new EmptyPlaceholder2();

    public void setRemainingTime(@NonNull TextView view, long totalMillis, long elapsedMillis) {
        // Partial seconds round up: total 65000 and elapsed 400 leave 64600 ms, ceil gives 65,
        // shown as "01:05".
        long remainingSeconds = ((long)Math.ceil(((float)((totalMillis - elapsedMillis)))/1000f));
        long minutes = remainingSeconds/60;
        view.setText(String.format(Locale.US, "%02d:%02d", Long.valueOf(minutes), Long.valueOf(remainingSeconds%60)));
    }

}
