package com;

public interface Draggable {
    void dragTo(float playerY, float step);

    // Fills in the default second argument when bit 2 of the mask is set
    static void dragToDefault(Draggable draggable, float y, float step, int mask, Object marker) {
        // A non-null marker is always rejected, and dragTo is not called.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: dragTo");
        } else {
            // When mask has value 2 set, the caller's step is discarded for 0. y is always passed
            // unchanged.
            if ((mask & 2) != 0) {
                step = 0;
            }

            draggable.dragTo(y, step);
        }
    }
}
