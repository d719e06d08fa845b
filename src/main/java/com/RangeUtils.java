/*
 * Computes where an item of a given size starts inside a container along one axis. resolveOffset
 * chooses between ending the item at offset, starting it at offset, or pinning it to a container
 * edge. The reversed flag swaps which choice is tried first and which edge is used. Each *Reversed
 * helper calls its counterpart with the flag negated.
 */
package com;

/**
 * Offset calculations for placing an item of a given size inside a container,
 * in normal or reversed direction.
 */
public abstract class RangeUtils {

    public static final int forwardOffsetReversed(int size, int containerSize, boolean reversed) {
        return forwardOffset(size, containerSize, !reversed);
    }

    /**
     * With containerSize 100 and reversed false: size 20 at offset 50 ends there, giving 30. At
     * offset 10 it starts there, giving 10. Size 60 at 50 fits neither way and gives 0. Size 120
     * gives -20.
     */
    public static final int resolveOffset(int offset, int size, int containerSize, boolean reversed) {
        if (size >= containerSize) {
            return forwardOffset(size, containerSize, reversed);
        }
        if (isInRangeReversed(offset, size, containerSize, reversed)) {
            return backwardOffset(offset, size, reversed);
        }
        if (isInRange(offset, size, containerSize, reversed)) {
            return backwardOffsetReversed(offset, size, reversed);
        }
        return forwardOffsetReversed(size, containerSize, reversed);
    }

    /**
     * Setting bit 8 of mask forces reversed to true; marker is ignored.
     */
    public static int resolveOffset$default(int offset, int size, int containerSize, boolean reversed, int mask, Object marker) {
        return resolveOffset(offset, size, containerSize, (mask & 8) != 0 ? true : reversed);
    }

    public static final int backwardOffsetReversed(int offset, int size, boolean reversed) {
        return backwardOffset(offset, size, !reversed);
    }

    public static final int backwardOffset(int offset, int size, boolean reversed) {
        if (reversed) {
            return offset;
        }
        return offset - size;
    }

    public static final int forwardOffset(int size, int containerSize, boolean reversed) {
        if (reversed) {
            return 0;
        }
        return containerSize - size;
    }

    public static final boolean isInRangeReversed(int offset, int size, int containerSize, boolean reversed) {
        return isInRange(offset, size, containerSize, !reversed);
    }

    public static final boolean isInRange(int offset, int size, int containerSize, boolean reversed) {
        if (reversed) {
            return size <= offset;
        }
        return containerSize - size > offset;
    }

}
