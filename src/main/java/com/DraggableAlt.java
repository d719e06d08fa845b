package com;

public interface DraggableAlt {
    void dragTo(float y, float z);

    /**
     * A non-null marker throws. Value 2 in mask replaces z with 0 before dragTo runs.
     */
    static void dragToDefault(DraggableAlt draggableAlt, float y, float z, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: dragTo");
        }
        if ((mask & 2) != 0) {
            z = 0.0f;
        }
        draggableAlt.dragTo(y, z);
    }
}
