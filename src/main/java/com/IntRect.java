/*
 * Immutable integer rectangle stored as its four edges, with width and height derived as
 * differences. Helpers pack the size or the origin into one long for Compose's IntSize and
 * IntOffset. Equality and hashing use all four edges. One shared all-zero instance is built in the
 * static block and returned by both zeroRect and the Companion's getZero.
 */
package com;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntSize;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IntRect {
    public static final Companion Companion;
    public static final IntRect ZERO;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public IntRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static final IntRect zeroRect() {
        return ZERO;
    }

    public final int getLeft() {
        return left;
    }

    public final int getTop() {
        return top;
    }

    public final int getRight() {
        return right;
    }

    public final int getBottom() {
        return bottom;
    }

    /**
     * Plain int subtraction with no clamping, so a right edge left of the left edge gives a
     * negative width; (10, 0, 4, 0) gives -6.
     */
    public final int getWidth() {
        return this.right - this.left;
    }

    public final int getHeight() {
        return this.bottom - this.top;
    }

    public final long toPackedSize() {
        // Width fills the high 32 bits and height the low 32. Masking the height with 0xFFFFFFFFL
        // keeps a negative height from sign-extending over the width bits, so width 3 and height
        // -1 pack to 0x00000003FFFFFFFF.
        return IntSize.fromPacked(((long) getWidth() << 32) | (getHeight() & 0xFFFFFFFFL));
    }

    /**
     * Same packing as toPackedSize, with left in the high half and top in the low half.
     */
    public final long toPackedOffset() {
        return IntOffset.fromPacked(((long) this.left << 32) | (this.top & 0xFFFFFFFFL));
    }

    /**
     * Zero or negative extent on either axis counts as empty, so both ZERO and (5, 0, 5, 10) are
     * empty.
     */
    public final boolean isEmpty() {
        return this.left >= this.right || this.top >= this.bottom;
    }

    /**
     * All edges move by the same amounts, so width and height stay the same; a new instance is
     * returned.
     */
    public final IntRect translate(int dx, int dy) {
        return new IntRect(this.left + dx, this.top + dy, this.right + dx, this.bottom + dy);
    }

    public final IntRect copy(int left, int top, int right, int bottom) {
        return new IntRect(left, top, right, bottom);
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IntRect)) return false;
        IntRect that = (IntRect) other;
        return left == that.left &&
               top == that.top &&
               right == that.right &&
               bottom == that.bottom;
    }

    public int hashCode() {
        int result = Integer.hashCode(left);
        result = 31 * result + Integer.hashCode(top);
        result = 31 * result + Integer.hashCode(right);
        return 31 * result + Integer.hashCode(bottom);
    }

    public String toString() {
        return "IntRect.fromLTRB(" + left + ", " + top + ", " + right + ", " + bottom + ")";
    }

    /**
     * Each set mask bit replaces the matching argument with this rectangle's own edge: 1 left, 2
     * top, 4 right, 8 bottom. With mask 5 the result keeps the rect's left and right and takes top
     * and bottom from the arguments.
     */
    public static IntRect copy$default(IntRect rect, int left, int top, int right, int bottom, int mask, Object obj) {
        if ((mask & 1) != 0) left = rect.left;
        if ((mask & 2) != 0) top = rect.top;
        if ((mask & 4) != 0) right = rect.right;
        if ((mask & 8) != 0) bottom = rect.bottom;
        return rect.copy(left, top, right, bottom);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final IntRect getZero() {
            return IntRect.zeroRect();
        }

        public Companion() {}
    }    

    static {
        // getZero reads ZERO only when it is called, so calls made after class setup get the
        // finished instance even though Companion is assigned first.
        Companion = new Companion(null);
        ZERO = new IntRect(0, 0, 0, 0);
    }
}
