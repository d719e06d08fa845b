/*
 * Immutable value holding five ThemeDrawable slots, from extraSmall to extraLarge; equality,
 * hashing and the text form are all built from the five slots. The second constructor fills in
 * defaults, with each bit of its mask replacing one argument by a ThemeDrawables value.
 */
package com;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds the extra small to extra large shape values.
 */
public final class Shapes {

    public final ThemeDrawable extraSmall;

    public final ThemeDrawable small;

    public final ThemeDrawable medium;

    public final ThemeDrawable large;

    public final ThemeDrawable extraLarge;

    public Shapes(ThemeDrawable extraSmall, ThemeDrawable small, ThemeDrawable medium, ThemeDrawable large, ThemeDrawable extraLarge) {
        this.extraSmall = extraSmall;
        this.small = small;
        this.medium = medium;
        this.large = large;
        this.extraLarge = extraLarge;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof Shapes)) return false;
        Shapes otherShapes = (Shapes) other;
        // Slots are compared in declaration order and the first mismatch returns false;
        // Intrinsics.areEqual treats two nulls as equal.
        if (!Intrinsics.areEqual(this.extraSmall, otherShapes.extraSmall)) return false;
        if (!Intrinsics.areEqual(this.small, otherShapes.small)) return false;
        if (!Intrinsics.areEqual(this.medium, otherShapes.medium)) return false;
        if (!Intrinsics.areEqual(this.large, otherShapes.large)) return false;
        if (!Intrinsics.areEqual(this.extraLarge, otherShapes.extraLarge)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold over the five hashes in field order, so swapping two different
        // drawables between slots usually changes the hash.
        int result = this.extraSmall.hashCode();
        result = 31 * result + this.small.hashCode();
        result = 31 * result + this.medium.hashCode();
        result = 31 * result + this.large.hashCode();
        result = 31 * result + this.extraLarge.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Shapes(extraSmall=" + this.extraSmall + ", small=" + this.small + ", medium=" + this.medium + ", large=" + this.large + ", extraLarge=" + this.extraLarge + ")";
    }

    public final ThemeDrawable getExtraLarge() {
        return this.extraLarge;
    }

    public final ThemeDrawable getExtraSmall() {
        return this.extraSmall;
    }

    public final ThemeDrawable getLarge() {
        return this.large;
    }

    public final ThemeDrawable getMedium() {
        return this.medium;
    }

    public final ThemeDrawable getSmall() {
        return this.small;
    }

    /**
     * Bit 1 selects the primary drawable for extraSmall, 2 the secondary for small, 4 the tertiary
     * for medium, 8 the accent for large and 16 the background for extraLarge; for example, mask 5
     * replaces extraSmall and medium and keeps the other three arguments.
     */
    public Shapes(ThemeDrawable extraSmall, ThemeDrawable small, ThemeDrawable medium, ThemeDrawable large, ThemeDrawable extraLarge, int i, DefaultConstructorMarker $constructor_marker) {
        this((i & 1) != 0 ? ThemeDrawables.INSTANCE.getPrimaryDrawable() : extraSmall, (i & 2) != 0 ? ThemeDrawables.INSTANCE.getSecondaryDrawable() : small, (i & 4) != 0 ? ThemeDrawables.INSTANCE.getTertiaryDrawable() : medium, (i & 8) != 0 ? ThemeDrawables.INSTANCE.getAccentDrawable() : large, (i & 16) != 0 ? ThemeDrawables.INSTANCE.getBackgroundDrawable() : extraLarge);
    }
}
