/*
 * Counts consecutive taps. Each pointer event is compared with the one before it. The count grows
 * only when the new press is both within the double-tap timeout and within the touch slop of the
 * last one; otherwise it restarts at 1.
 */
package com;

import androidx.compose.foundation.text.selection.SelectionGesturesKt;
import androidx.compose.ui.input.pointer.PointerEvent;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.platform.ViewConfiguration;

/**
 * Считает идущие подряд нажатия, близкие по времени и расстоянию.
 * */
public final class ClickCounter {
    public final ViewConfiguration viewConfiguration;
    /**
     * Stays 0 until the first event arrives; after any event it is at least 1.
     */
    public int clickCount;
    public PointerInputChange previousChange;

    public ClickCounter(ViewConfiguration viewConfiguration) {
        this.viewConfiguration = viewConfiguration;
    }

    public final int getClickCount() {
        return this.clickCount;
    }

    public final boolean isWithinSlop(PointerInputChange previous, PointerInputChange current) {
        return SelectionGesturesKt.ʼ(this.viewConfiguration, previous, current);
    }

    public final boolean isWithinDoubleTapTime(PointerInputChange previous, PointerInputChange current) {
        // The comparison is strict. With a 300 ms timeout, presses 299 ms apart continue the run,
        // while presses 300 ms apart start a new one.
        return current.getUptimeMillis() - previous.getUptimeMillis() < this.viewConfiguration.getDoubleTapTimeoutMillis();
    }

    public final void onPointerEvent(PointerEvent event) {
        PointerInputChange previous = this.previousChange;
        // Only the first change in the event is considered.
        PointerInputChange current = (PointerInputChange) event.getChanges().get(0);
        if (previous == null || !isWithinDoubleTapTime(previous, current) || !isWithinSlop(previous, current)) {
            this.clickCount = 1;
        } else {
            this.clickCount++;
        }
        // The change is stored even when the run restarts, so the next press is always measured
        // against this one.
        this.previousChange = current;
    }
}
