/*
 * Computes where a child box sits inside a larger box from two biases, each running from -1 at the
 * start edge through 0 at the centre to 1 at the end edge. The outer class places in two
 * dimensions using packed size and offset longs. The nested Horizontal places along the x axis
 * only, using plain ints. Neither reads the layout direction, so bias -1 always means the left
 * edge, even in right-to-left layouts.
 */
package com;

import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntSize;

public final class BiasAbsoluteAlignment implements Alignment {
    public final float horizontalBias;
    public final float verticalBias;

    public BiasAbsoluteAlignment(float horizontalBias, float verticalBias) {
        this.horizontalBias = horizontalBias;
        this.verticalBias = verticalBias;
    }

    @Override
    public long align(long size, long space, LayoutDirection layoutDirection) {
        // Sizes and offsets are packed into one long: width/x in the high 32 bits, height/y in the low 32 bits.
        long available = IntSize.constructorImpl(((long) ((int) (space >> 32) - (int) (size >> 32)) << 32)
                | (((int) (space & 0xffffffffL) - (int) (size & 0xffffffffL)) & 0xffffffffL));
        // Each half-size is half of the free space on its axis, which is negative when the child
        // is larger than the space. For example, a width of 100 in a space of 300 gives 200 free
        // and a half-width of 100.
        float halfWidth = (int) (available >> 32) / 2.0f;
        float halfHeight = (int) (available & 0xffffffffL) / 2.0f;
        float one = 1;
        // Mapping bias to (bias + 1) * half gives 0 at -1, half at 0 and the full free space at 1.
        // With a half-width of 100, a bias of 0.5 yields x = 150.
        float x = (this.horizontalBias + one) * halfWidth;
        float y = (one + this.verticalBias) * halfHeight;
        // Math.round rounds halves up, so 12.5 becomes 13 and -12.5 becomes -12. The y value is
        // masked to 32 bits so that its sign bits do not overwrite x.
        return IntOffset.constructorImpl((((long) Math.round(x)) << 32) | (Math.round(y) & 4294967295L));
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BiasAbsoluteAlignment)) {
            return false;
        }
        BiasAbsoluteAlignment biasAbsoluteAlignment = (BiasAbsoluteAlignment) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with hashCode.
        return Float.compare(this.horizontalBias, biasAbsoluteAlignment.horizontalBias) == 0 && Float.compare(this.verticalBias, biasAbsoluteAlignment.verticalBias) == 0;
    }

    public int hashCode() {
        return (Float.hashCode(this.horizontalBias) * 31) + Float.hashCode(this.verticalBias);
    }

    public String toString() {
        return "BiasAbsoluteAlignment(horizontalBias=" + this.horizontalBias + ", verticalBias=" + this.verticalBias + ')';
    }

    public static final class Horizontal implements Alignment.Horizontal {
        public final float bias;

        public Horizontal(float bias) {
            this.bias = bias;
        }

        @Override
        public int align(int size, int space, LayoutDirection layoutDirection) {
            // Uses the same formula as the two-dimensional version. For example, a size of 100 in
            // a space of 101 with bias 0 gives 0.5, which rounds to 1.
            return Math.round(((space - size) / 2.0f) * (this.bias + 1));
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Horizontal)) {
                return false;
            }
            return Float.compare(this.bias, ((Horizontal) obj).bias) == 0;
        }

        public int hashCode() {
            return Float.hashCode(this.bias);
        }

        public String toString() {
            return "Horizontal(bias=" + this.bias + ')';
        }
    }
}
