/*
 * Records one past pointer sample: an uptime timestamp, a packed position and an original
 * position. The original position is PackedOffset zero unless the three-long constructors set it.
 * The constructors chain inward to the two-long one, and the marker arguments are ignored.
 */
package com;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HistoricalMotionChange {
    /**
     * Not final, so the three-long constructor can overwrite the zero default after delegating.
     */
    public long originalPosition;
    public final long position;
    public final long uptimeMillis;

    public HistoricalMotionChange(long j, long j2) {
        this.uptimeMillis = j;
        this.position = j2;
        this.originalPosition = PackedOffset.Companion.zero();
    }

    public HistoricalMotionChange(long j, long j2, DefaultConstructorMarker defaultConstructorMarker) {
        this(j, j2);
    }

    public final long getOriginalPosition() {
        return this.originalPosition;
    }

    public final long getPosition() {
        return this.position;
    }

    public final long getUptimeMillis() {
        return this.uptimeMillis;
    }

    @Override
    public String toString() {
        // Prints only the time and position; originalPosition is left out.
        return "HistoricalChange(uptimeMillis=" + this.uptimeMillis + ", position=" + PackedOffset.asString(this.position) + ')';
    }

    /**
     * Delegates first, which sets the zero default, then replaces it with j3.
     */
    public HistoricalMotionChange(long j, long j2, long j3) {
        this(j, j2, null);
        this.originalPosition = j3;
    }

    public HistoricalMotionChange(long j, long j2, long j3, DefaultConstructorMarker defaultConstructorMarker) {
        this(j, j2, j3);
    }
}
