package com;

import android.view.MotionEvent;

public abstract class MotionEventUtils {
    /**
     * True only when every bit of source is set in the event's source; a source of 0 always matches.
     */
    public static boolean hasSource(MotionEvent motionEvent, int source) {
        return (motionEvent.getSource() & source) == source;
    }
}
