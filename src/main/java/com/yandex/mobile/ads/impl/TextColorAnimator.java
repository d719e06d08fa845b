/*
 * Animates a TextView's text color from its current color to a fixed target over 500 ms,
 * interpolating with ArgbEvaluator. animate starts a new ValueAnimator and keeps it so that cancel
 * can stop the most recent run. The nested listener writes each interpolated value back to the
 * view.
 */
package com.yandex.mobile.ads.impl;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TextColorAnimator<T extends TextView> implements ViewAppearanceAnimator<T>
{

    @NonNull
    private final ArgbEvaluator colorEvaluator;

    private final int targetColor;

    @Nullable
    private ValueAnimator animator;

    public TextColorAnimator( final int startColor, @ColorInt final int targetColor )
    {
        this.targetColor = targetColor;
        colorEvaluator = new ArgbEvaluator();
    }

    @Override
    public void animate( @NonNull final T view )
    {
        // The start color is read from the view at call time, so a second animate continues from
        // wherever the color currently is.
        final int startColor = view.getCurrentTextColor();
        // Overwrites any earlier animator reference, so cancel only reaches the latest one.
        animator = ValueAnimator.ofObject( colorEvaluator, startColor, targetColor );
        animator.addUpdateListener( new TextColorUpdateListener(view) );
        animator.setDuration( 500 );
        animator.start();
    }

    @Override
    public void cancel()
    {
        if (animator != null)
        {
            // Listeners are removed before cancel, so no further color is applied to the view
            // after cancellation.
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    public static class TextColorUpdateListener implements ValueAnimator.AnimatorUpdateListener
    {
        @NonNull
        private final TextView textView;

        public TextColorUpdateListener( @NonNull final TextView textView )
        {
            this.textView = textView;
        }


        @Override
        public void onAnimationUpdate( @NonNull final ValueAnimator valueAnimator )
        {
            final Object color = valueAnimator.getAnimatedValue();
            // Only Integer values are applied; anything else is ignored.
            if (color instanceof Integer)
            {
                textView.setTextColor( (Integer) color );
            }
        }
    }

}
