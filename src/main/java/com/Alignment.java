/*
 * Defines an alignment contract and a shared set of presets. Companion points to the single
 * Defaults instance, whose getters return the same preset objects on every call. Two nested
 * one-axis contracts cover horizontal and vertical placement.
 */
package com;

import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.BiasAlignment;

public interface Alignment {
    Defaults Companion = Defaults.INSTANCE;

    /**
     * Takes two long values and a layout direction and returns a long; AlignmentOffsetProvider
     * calls it with a value from IntSize.Companion and either a value from the bounds or
     * popupContentSize.
     */
    long align(long j, long j2, LayoutDirection layoutDirection);

    /**
     * Predefined bias-based alignments.
     */
    final class Defaults {
        public static final Defaults INSTANCE = new Defaults();
        /**
         * Bias runs from -1 (start or top) through 0 (center) to 1 (end or bottom), and the first
         * argument is horizontal while the second is vertical.
         */
        public static final Alignment TopStart = new BiasAlignment(-1.0f, -1.0f);
        public static final Alignment TopCenter = new BiasAlignment(0.0f, -1.0f);
        public static final Alignment TopEnd = new BiasAlignment(1.0f, -1.0f);
        public static final Alignment CenterStart = new BiasAlignment(-1.0f, 0.0f);
        public static final Alignment Center = new BiasAlignment(0.0f, 0.0f);
        public static final Alignment CenterEnd = new BiasAlignment(1.0f, 0.0f);
        public static final Alignment BottomStart = new BiasAlignment(-1.0f, 1.0f);
        public static final Alignment BottomCenter = new BiasAlignment(0.0f, 1.0f);
        public static final Alignment BottomEnd = new BiasAlignment(1.0f, 1.0f);
        /**
         * One-axis presets use the same scale; with Compose's BiasAlignment, a bias of 1 places
         * content of size 20 in space 100 at (100 − 20) / 2 × (1 + 1) = 80, and a bias of -1
         * places it at 0.
         */
        public static final Vertical Top = new BiasAlignment.Vertical(-1.0f);
        public static final Vertical CenterVertically = new BiasAlignment.Vertical(0.0f);
        public static final Vertical Bottom = new BiasAlignment.Vertical(1.0f);
        /**
         * Horizontal presets take the layout direction, and BiasAlignment negates the bias when
         * the direction is not Ltr, so Start lands on the right in right-to-left layouts.
         */
        public static final Horizontal Start = new BiasAlignment.Horizontal(-1.0f);
        public static final Horizontal CenterHorizontally = new BiasAlignment.Horizontal(0.0f);
        public static final Horizontal End = new BiasAlignment.Horizontal(1.0f);

        public final Vertical getBottom() {
            return Bottom;
        }

        public final Alignment getBottomCenter() {
            return BottomCenter;
        }

        public final Alignment getBottomEnd() {
            return BottomEnd;
        }

        public final Alignment getBottomStart() {
            return BottomStart;
        }

        public final Alignment getCenter() {
            return Center;
        }

        public final Alignment getCenterEnd() {
            return CenterEnd;
        }

        public final Horizontal getCenterHorizontally() {
            return CenterHorizontally;
        }

        public final Alignment getCenterStart() {
            return CenterStart;
        }

        public final Vertical getCenterVertically() {
            return CenterVertically;
        }

        public final Horizontal getEnd() {
            return End;
        }

        public final Horizontal getStart() {
            return Start;
        }

        public final Vertical getTop() {
            return Top;
        }

        public final Alignment getTopCenter() {
            return TopCenter;
        }

        public final Alignment getTopEnd() {
            return TopEnd;
        }

        public final Alignment getTopStart() {
            return TopStart;
        }
    }

    interface Horizontal {
        int align(int size, int space, LayoutDirection layoutDirection);
    }

    interface Vertical {
        int align(int size, int space);
    }
}
