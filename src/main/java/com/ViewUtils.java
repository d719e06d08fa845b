/*
 * Routes view transition helpers to a platform-specific implementation chosen once when the class
 * loads: one for API 29 and later, another for older versions. Each static method forwards to that
 * implementation. Two Property objects expose transition alpha and clip bounds so that animators
 * can animate them.
 */
package com;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ViewUtils {

    /**
     * Assigned in the static initializer before any helper can run; every forwarding method reads
     * it.
     */
    public static ViewTransformImpl impl;

    static {
        // Devices on API 29 or later get the Api29 implementation, and the base implementation
        // covers all older versions.
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewTransformImplApi29();
        } else {
            impl = new ViewTransformImplBase();
        }
    }

    /**
     * Reads and writes go through getTransitionAlpha and setTransitionAlpha, so an animator on
     * this property takes the same version-specific path.
     */
    public static final Property<View, Float> translationAlphaProperty =
            new Property<View, Float>(Float.class, "translationAlpha") {
                @NonNull
                @Override
                public Float get(@NonNull final View view) {
                    return getTransitionAlpha(view);
                }

                @Override
                public void set(@NonNull final View view, @NonNull final Float alpha) {
                    setTransitionAlpha(view, alpha);
                }
            };

    /**
     * Setting null removes clipping, so an animation can end with the view unclipped.
     */
    public static final Property<View, Rect> clipBoundsProperty = new Property<View, Rect>(Rect.class,
            "clipBounds") {
        @Override
        public Rect get(@NonNull final View view) {
            return view.getClipBounds();
        }

        @Override
        public void set(@NonNull final View view, @Nullable final Rect clipBounds) {
            view.setClipBounds(clipBounds);
        }
    };

    /**
     * This and every method below forward unchanged to impl, so behavior differs only by the
     * implementation chosen at class load.
     */
    public static void saveNonTransitionAlpha(final View view) {
        impl.saveNonTransitionAlpha(view);
    }

    public static float getTransitionAlpha(final View view) {
        return impl.getTransitionAlpha(view);
    }

    public static void clearNonTransitionAlpha(final View view) {
        impl.clearNonTransitionAlpha(view);
    }

    public static void setTransitionVisibility(final View view, final int visibility) {
        impl.setTransitionVisibility(view, visibility);
    }

    public static void setTransitionAlpha(final View view, final float alpha) {
        impl.setTransitionAlpha(view, alpha);
    }

    public static void setLeftTopRightBottom(final View v, int left, int top, int right, int bottom) {
        impl.setLeftTopRightBottom(v, left, top, right, bottom);
    }

    public static void transformMatrixToGlobal(final View view, final Matrix matrix) {
        impl.transformMatrixToGlobal(view, matrix);
    }

    public static void transformMatrixToLocal(final View view, final Matrix matrix) {
        impl.transformMatrixToLocal(view, matrix);
    }

}
