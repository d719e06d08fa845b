package com;

import android.view.MotionEvent;

public abstract class MotionEventUtils {
    /**
     * True only when every bit of i is set in the source; an i of 0 always matches.
     */
    public static boolean hasSource(MotionEvent motionEvent, int i) {
        return (motionEvent.getSource() & i) == i;
    }
}
