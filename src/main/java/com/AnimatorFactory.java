/*
 * Appends property animators for a view to the caller's list. The scale variant first adds a fade
 * from zero, so the view both fades in and grows to full size.
 */
package com;

import android.animation.ObjectAnimator;
import android.view.View;

import java.util.List;

public abstract class AnimatorFactory {
    public static void addFadeAnimator(List animatorList, View view, float fromAlpha) {
        // Alpha is zeroed up front, so the view is invisible before the animator runs, whatever
        // fromAlpha is.
        view.setAlpha(0.0f);
        animatorList.add(ObjectAnimator.ofFloat(view, "alpha", fromAlpha, 1.0f));
    }

    public static void addScaleAnimators(List animatorList, View view, float fromScale) {
        addFadeAnimator(animatorList, view, 0.0f);
        animatorList.add(ObjectAnimator.ofFloat(view, "scaleX", fromScale, 1.0f));
        animatorList.add(ObjectAnimator.ofFloat(view, "scaleY", fromScale, 1.0f));
    }
}
