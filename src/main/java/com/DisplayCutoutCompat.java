/*
 * Wraps a platform DisplayCutout and exposes its bounding rectangles, safe insets and waterfall
 * insets while checking the running SDK level before each platform call. API 28 queries go through
 * the nested DisplayCutoutHelper and the API 30 waterfall query goes through Helper. On older
 * levels the accessors return an empty list, zero or CompatInsets.NONE instead. Equality, hashing
 * and the string form all come from the wrapped cutout.
 */
package com;

import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;

import java.util.Collections;
import java.util.List;

public final class DisplayCutoutCompat {
    public final DisplayCutout cutout;

    /**
     * Accepts null directly; only wrap skips creating a wrapper for a null cutout.
     */
    public DisplayCutoutCompat(DisplayCutout displayCutout) {
        this.cutout = displayCutout;
    }

    /**
     * A null cutout yields null rather than a wrapper, so callers must check the result before
     * use.
     */
    public static DisplayCutoutCompat wrap(DisplayCutout cutout) {
        DisplayCutoutCompat displayCutoutCompat = null;
        if (cutout != null) {
            displayCutoutCompat = new DisplayCutoutCompat(cutout);
        }
        return displayCutoutCompat;
    }

    @Override
    public boolean equals(Object o) {
        // Starts true so that comparing an instance with itself returns true without further
        // checks.
        boolean equal = true;
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            // Two wrappers are equal when ObjectChecks.areEqual reports their wrapped cutouts
            // equal.
            if (ObjectChecks.areEqual(this.cutout, ((DisplayCutoutCompat) o).cutout)) {
                equal = true;
            } else {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        int hash;
        // A null cutout hashes to 0 so hashCode never dereferences it.
        if (this.cutout == null) {
            hash = 0;
        } else {
            hash = this.cutout.hashCode();
        }
        return hash;
    }

    @Override
    public String toString() {
        // String.valueOf turns a null cutout into "null", giving "DisplayCutoutCompat{null}".
        String cutoutText = String.valueOf(this.cutout);
        String result = "DisplayCutoutCompat{" + cutoutText + "}";
        return result;
    }

    public List<Rect> getBoundingRects() {
        List<Rect> rects;
        // Below API 28 an immutable empty list is returned, so callers must not add to it.
        if (Build.VERSION.SDK_INT >= 28) {
            rects = DisplayCutoutHelper.getBoundingRects(this.cutout);
        } else {
            rects = Collections.emptyList();
        }
        return rects;
    }

    public int getSafeInsetBottom() {
        int inset;
        // Below API 28 each safe inset reports 0; the same gate repeats for left, right and top.
        if (Build.VERSION.SDK_INT >= 28) {
            inset = DisplayCutoutHelper.getSafeInsetBottom(this.cutout);
        } else {
            inset = 0;
        }
        return inset;
    }

    public int getSafeInsetLeft() {
        int inset;
        if (Build.VERSION.SDK_INT >= 28) {
            inset = DisplayCutoutHelper.getSafeInsetLeft(this.cutout);
        } else {
            inset = 0;
        }
        return inset;
    }

    public int getSafeInsetRight() {
        int inset;
        if (Build.VERSION.SDK_INT >= 28) {
            inset = DisplayCutoutHelper.getSafeInsetRight(this.cutout);
        } else {
            inset = 0;
        }
        return inset;
    }

    public int getSafeInsetTop() {
        int inset;
        if (Build.VERSION.SDK_INT >= 28) {
            inset = DisplayCutoutHelper.getSafeInsetTop(this.cutout);
        } else {
            inset = 0;
        }
        return inset;
    }

    public CompatInsets getWaterfallInsetsCompat() {
        CompatInsets insets;
        // Waterfall insets need API 30; the platform Insets is converted with CompatInsets.of, and
        // older levels get CompatInsets.NONE.
        if (Build.VERSION.SDK_INT >= 30) {
            insets = CompatInsets.of(Helper.getWaterfallInsets(this.cutout));
        } else {
            insets = CompatInsets.NONE;
        }
        return insets;
    }

    /**
     * Plain pass-throughs to the API 28 DisplayCutout getters; each dereferences its argument, so
     * callers must pass a non-null cutout and check the SDK level first.
     */
    public abstract static class DisplayCutoutHelper {
        public static List<Rect> getBoundingRects(DisplayCutout displayCutout) {
            List<Rect> boundingRects = displayCutout.getBoundingRects();
            return boundingRects;
        }

        public static int getSafeInsetBottom(DisplayCutout displayCutout) {
            int safeInsetBottom = displayCutout.getSafeInsetBottom();
            return safeInsetBottom;
        }

        public static int getSafeInsetLeft(DisplayCutout displayCutout) {
            int safeInsetLeft = displayCutout.getSafeInsetLeft();
            return safeInsetLeft;
        }

        public static int getSafeInsetRight(DisplayCutout displayCutout) {
            int safeInsetRight = displayCutout.getSafeInsetRight();
            return safeInsetRight;
        }

        public static int getSafeInsetTop(DisplayCutout displayCutout) {
            int safeInsetTop = displayCutout.getSafeInsetTop();
            return safeInsetTop;
        }
    }

    /**
     * Pass-through to getWaterfallInsets, which callers reach only after confirming API 30 or
     * later.
     */
    public abstract static class Helper {
        public static Insets getWaterfallInsets(DisplayCutout displayCutout) {
            Insets waterfallInsets = displayCutout.getWaterfallInsets();
            return waterfallInsets;
        }
    }
}
