/*
 * Plays a vertical entrance on a view: it starts at an offset converted from offsetPx, rises above
 * its rest position over 280 ms, then settles back to zero translation over 120 ms. One
 * AnimatorSet, replaced on each animate call, runs it, and cancel stops it.
 */
package com.yandex.mobile.ads.impl;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.NonNull3;

public class TranslationAnimator implements ViewAnimator<View> {

    private final int offsetPx;

    @NonNull3
    private final DpConverter dpConverter;
    @NonNull3
    private AnimatorSet animatorSet;

    public TranslationAnimator(final int offsetPx, final long animationDuration) {
        this.offsetPx = offsetPx;
        this.dpConverter = new DpConverter();
        this.animatorSet = new AnimatorSet();
    }

    @Override
    public void animate(@NonNull3 final View view) {
        final Context context = view.getContext();
        final float fromY = dpConverter.convert(context, offsetPx);
        // The overshoot is 5 passed through dpConverter and used negated, so the view passes above
        // its rest position.
        final float toY = dpConverter.convert(context, 5.0f);
        final float percentage = 0.3f;
        // With percentage 0.3 the settle phase lasts (long)(400 * 0.3) = 120 ms and the rise 400 -
        // 120 = 280 ms, 400 ms in all.
        final long duration = (long) (400 * percentage);

        animatorSet.cancel();
        animatorSet = new AnimatorSet();

        // Set initial state
        view.setTranslationY(fromY);

        // Move upward above the original y position
        final ObjectAnimator accelerate = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -toY);
        accelerate.setDuration(400 - duration);

        // Move back to the original y position
        final ObjectAnimator decelerate = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0);
        decelerate.setDuration(duration);

        // Accelerate - Decelerate
        animatorSet.play(accelerate).before(decelerate);

        // Start
        animatorSet.play(decelerate);
        animatorSet.start();
    }

    @Override
    public void cancel() {
        animatorSet.cancel();
    }

}
