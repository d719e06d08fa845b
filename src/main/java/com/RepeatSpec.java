package com;

import androidx.compose.animation.core.RepeatMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Animation spec that repeats a duration-based animation with the given repeat mode,
 * starting after the given offset.
 */
public final class RepeatSpec implements u640u2d1 {
    public static final int STABILITY = 8;
    public final ki2 animation;
    public final RepeatMode repeatMode;
    public final long initialStartOffset;

    /**
     * The DefaultConstructorMarker argument is ignored, and the call delegates to the three-argument constructor.
     */
    public RepeatSpec(ki2 animation, RepeatMode repeatMode, long initialOffset, DefaultConstructorMarker defaultConstructorMarker) {
        this(animation, repeatMode, initialOffset);
    }

    public RepeatSpec(ki2 animation, RepeatMode repeatMode, long initialOffset) {
        this.animation = animation;
        this.repeatMode = repeatMode;
        this.initialStartOffset = initialOffset;
    }


    /**
    * Creates the vectorized form of this spec.
    */
    @Override
    public k19 ʻ(qp8 converter) {
        // The wrapped animation is vectorized with the same converter. repeatMode and
        // initialStartOffset pass through unchanged.
        return new r19(this.animation.ʻ(converter), this.repeatMode, this.initialStartOffset, null);
    }

    @Override
    public boolean equals(Object other) {
        // Any other type, null included, is unequal. The three fields compared here are the same
        // three that hashCode combines.
        if (other instanceof RepeatSpec) {
            RepeatSpec rs = (RepeatSpec)other;
            return Intrinsics.areEqual(rs.animation, this.animation) && rs.repeatMode == this.repeatMode && zy7.ʾ(rs.initialStartOffset, this.initialStartOffset);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return (this.animation.hashCode() * 31 + this.repeatMode.hashCode()) * 31 + zy7.ʿ(this.initialStartOffset);
    }
}
