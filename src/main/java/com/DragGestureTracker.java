/*
 * Accumulates pointer movement into a packed offset and reports how far it has gone beyond a
 * distance threshold. trackDrag adds each event's delta to lastPosition. It then measures either
 * the full length (null orientation) or the absolute main-axis component, and calls
 * computeSnapOffset once the threshold is reached. getMainAxis and getCrossAxis unpack the two
 * float halves by orientation. lastPosition persists across calls until reset zeroes it; trackDrag
 * never resets it.
 */
package com;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.ui.input.pointer.PointerInputChange;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Tracks drag gestures and emits snap offsets at threshold points.
 */
public final class DragGestureTracker {
    
    public final Orientation orientation;
    /**
     * Packed offset: each half of the long holds a float's raw bits, and for Horizontal the upper
     * half is the main axis.
     */
    public long lastPosition;
    
    public DragGestureTracker(Orientation orientation, long startOffset, DefaultConstructorMarker marker) {
        this(orientation, startOffset);
    }
    
    public DragGestureTracker(Orientation orientation, long startOffset) {
        this.orientation = orientation;
        this.lastPosition = startOffset;
    }
    
    /**
     * Process a pointer change event and check if threshold was crossed.
     *
     * @param event Pointer input change event
     * @param distanceThreshold Distance threshold
     * @return Delta for threshold snap, or the unspecified offset if threshold not crossed
     */
    public long trackDrag(PointerInputChange event, float distanceThreshold) {
        long eventDelta = OffsetOps.minus(event.ˉ(), event.ˎ());
        lastPosition = OffsetOps.plus(lastPosition, eventDelta);
        
        float distance = orientation == null
            ? OffsetOps.distance(lastPosition)
            : Math.abs(getMainAxis(lastPosition));
        
        if (distance >= distanceThreshold) {
            return computeSnapOffset(distanceThreshold);
        }
        
        return OffsetOps.Companion.unspecified();
    }
    
    public long computeSnapOffset(float threshold) {
        // With no orientation the result is lastPosition shortened by threshold along its own
        // direction: (30, 40) with threshold 20 gives (30, 40) − (0.6, 0.8)·20 = (18, 24).
        if (orientation == null) {
            long lastPositionSign = OffsetOps.times(
                OffsetOps.div(
                    lastPosition,
                    OffsetOps.distance(lastPosition)
                ),
                threshold
            );
            
            return OffsetOps.minus(lastPosition, lastPositionSign);
        }
        
        // Pulls the main axis toward zero by threshold while keeping its sign: main 30 with
        // threshold 20 gives 10, and main −30 gives −10; the cross axis is copied unchanged.
        float delta = getMainAxis(lastPosition) - Math.signum(getMainAxis(lastPosition)) * threshold;
        float main = delta;
        float cross = getCrossAxis(lastPosition);
        
        // Repacks with the same half layout that getMainAxis and getCrossAxis read.
        return orientation == Orientation.Horizontal
            ? OffsetOps.fromBits((long) Float.floatToRawIntBits(main) << 32 | (long) Float.floatToRawIntBits(cross) & 0xFFFFFFFFL)
            : OffsetOps.fromBits((long) Float.floatToRawIntBits(cross) << 32 | (long) Float.floatToRawIntBits(main) & 0xFFFFFFFFL);
    }
    
    public float getMainAxis(long value) {
        float f;
        if (orientation == Orientation.Horizontal) {
            int upper = (int) (value >> 32);
            f = Float.intBitsToFloat(upper);
        } else {
            int lower = (int) (value & 0xFFFFFFFFL);
            f = Float.intBitsToFloat(lower);
        }
        
        return f;
    }
    
    public float getCrossAxis(long value) {
        float lower = orientation == Orientation.Horizontal
            ? Float.intBitsToFloat((int) (value & 0xFFFFFFFFL))
            : Float.intBitsToFloat((int) (value >> 32));
        
        return lower;
    }
    
    /**
     * Clears the accumulated offset.
     */
    public void reset() {
        lastPosition = OffsetOps.Companion.zero();
    }
}
