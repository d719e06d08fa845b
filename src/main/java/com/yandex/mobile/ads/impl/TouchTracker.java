/*
 * Touch listener that records every touch event on a view without consuming it.
 */
package com.yandex.mobile.ads.impl;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public class TouchTracker implements View.OnTouchListener {

    @NonNull
    private final TouchRecorder tracker;

    public TouchTracker() {
        this.tracker = TouchRecorder.create();
    }

    @Override // android.view.View.OnTouchListener
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View v, MotionEvent event) {
        this.tracker.record(v, event);
        // Returning false leaves the event unconsumed, so the view's own handling still runs.
        return false;
    }
}
