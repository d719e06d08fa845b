/*
 * Immutable holder of four int insets with value equality. Two instances are equal exactly when
 * left, top, right and bottom all match. hashCode folds the same four fields in the same order, so
 * equal instances hash alike and can be used as map keys.
 */
package com;

public final class InsetsValues {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetsValues(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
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

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof InsetsValues)) return false;
        
        InsetsValues that = (InsetsValues) other;
        return left == that.left &&
               top == that.top &&
               right == that.right &&
               bottom == that.bottom;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode of an int is the int itself, so (1, 2, 3, 4) folds to
        // ((1*31+2)*31+3)*31+4 = 31810.
        int result = Integer.hashCode(left);
        result = 31 * result + Integer.hashCode(top);
        result = 31 * result + Integer.hashCode(right);
        return 31 * result + Integer.hashCode(bottom);
    }

    @Override
    public String toString() {
        return "InsetsValues(left=" + left + ", top=" + top +
               ", right=" + right + ", bottom=" + bottom + ")";
    }
}
