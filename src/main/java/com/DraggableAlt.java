package com;

public interface DraggableAlt {
    void dragTo(float y, float z);

    /**
     * A non-null obj throws. Value 2 in i replaces z with 0 before dragTo runs.
     */
    static void dragToDefault(DraggableAlt draggableAlt, float y, float z, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: dragTo");
        }
        if ((i & 2) != 0) {
            z = 0.0f;
        }
        draggableAlt.dragTo(y, z);
    }
}
