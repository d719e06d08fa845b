/*
 * Holds an active flag and a char value that starts at 1. reset restores both to their unset
 * state, and the constructor and a null copyFrom call it. setCharValue stores only values from 1
 * to 65535 and falls back to 1 for anything else, so charValue is never 0.
 */
package com;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

public class KeyState {
    public boolean active;
    public char charValue;

    public KeyState() {
        reset();
    }

    /**
     * Reset to unset
     */
    private void reset() {
        this.charValue = 1;
        this.active = false;
    }

    public void copyFrom(@Nullable KeyState placeState) {
        if (placeState == null) {
            reset();
        } else {
            this.active = placeState.active;
            this.charValue = placeState.charValue;
        }
    }

    /**
     * Sets whether the state is active.
     */
    public void setActive(boolean isActive) {
        active = isActive;
    }

    public void setCharValue(@IntRange(from = 1L, to = 65535L) int thisState) {
        // Validity check for the thisState.  If it's within the bounds of a char then assign it, otherwise fall back to 1.
        if ((thisState >= 1) && (thisState <= 65535)) {
            charValue = (char) thisState;
        } else {
            charValue = 1;
        }
    }
}
