/*
 * Value holder for three theme shape drawables (small, medium and large) with field-by-field
 * equality. A mask-driven constructor fills omitted sizes with rounded-corner defaults.
 */
package com;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.ui.unit.DpKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Shapes2 {
    public final ThemeDrawable small;
    public final ThemeDrawable medium;
    public final ThemeDrawable large;

    public Shapes2(ThemeDrawable themeDrawable, ThemeDrawable themeDrawable2, ThemeDrawable themeDrawable3) {
        this.small = themeDrawable;
        this.medium = themeDrawable2;
        this.large = themeDrawable3;
    }

    public Shapes2(ThemeDrawable themeDrawable, ThemeDrawable themeDrawable2, ThemeDrawable themeDrawable3, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 defaults small to 4dp corners, bit 2 defaults medium to 4dp and bit 4 defaults
        // large to 0dp; i = 5 defaults small and large and keeps the given medium.
        this((i & 1) != 0 ? ShapeFactory.roundedCorners(DpKt.getDp(4)) : themeDrawable, (i & 2) != 0 ? ShapeFactory.roundedCorners(DpKt.getDp(4)) : themeDrawable2, (i & 4) != 0 ? ShapeFactory.roundedCorners(DpKt.getDp(0)) : themeDrawable3);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Shapes2)) {
            return false;
        }
        Shapes2 shapes2 = (Shapes2) obj;
        // Equal only when all three fields are equal; Intrinsics.areEqual treats two nulls as
        // equal.
        return Intrinsics.areEqual(this.small, shapes2.small) && Intrinsics.areEqual(this.medium, shapes2.medium) && Intrinsics.areEqual(this.large, shapes2.large);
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

    @Override
    public int hashCode() {
        // Combines the three hashes with multiplier 31 in small, medium, large order; it calls
        // hashCode on each field, so all three must be non-null here.
        return (((this.small.hashCode() * 31) + this.medium.hashCode()) * 31) + this.large.hashCode();
    }

    @Override
    public String toString() {
        // The printed type name is Shapes, not Shapes2.
        return "Shapes(small=" + this.small + ", medium=" + this.medium + ", large=" + this.large + ')';
    }
}
