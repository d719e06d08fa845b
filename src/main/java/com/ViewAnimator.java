/*
 * Builds entrance animations for a view by appending ObjectAnimators to a list the caller
 * supplies; nothing here starts them, so the caller must play the list after filling it. Each
 * helper first adds a fade from transparent to opaque, then one or two movement or scale animators
 * that end at the view's natural position or size. setLastDuration changes only the most recently
 * appended animator.
 */
package com;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import androidx.annotation.NonNull;

/**
 * Helpers that append view appearance animations to an animator list.
 */
public class ViewAnimator {

    /**
     * The start offset is the layout manager's width times startX, negated: a width of 1080 and
     * startX of 0.5 start the view at -540 and move it to 0. Both recyclerView and its layout
     * manager are dereferenced, so both must be present.
     */
    public static void addSlideFromLeftAnimation(@NonNull final List<Animator> animators,
                                                 @NonNull final View view,
                                                 final RecyclerView recyclerView,
                                                 @FloatRange(from=0.0d,to=1.0d) final float startX) {
        addFadeAnimation(animators, view, 0.0f);
        animators.add(ObjectAnimator.ofFloat(view, "translationX",
                -recyclerView.getLayoutManager().getWidth() * startX, 0.0f));
    }

    public static void addSlideFromRightAnimation(@NonNull final List<Animator> animators,
                                                  @NonNull final View view,
                                                  final RecyclerView recyclerView,
                                                  @FloatRange(from=0.0d,to=1.0d) final float startX) {
        addFadeAnimation(animators, view, 0.0f);
        animators.add(ObjectAnimator.ofFloat(view, "translationX",
                recyclerView.getLayoutManager().getWidth() * startX, 0.0f));
    }

    public static void addSlideFromBottomAnimation(@NonNull final List<Animator> animators,
                                                   @NonNull final View view,
                                                   final RecyclerView recyclerView) {
        addFadeAnimation(animators, view, 0.0f);
        // The shift by 1 halves the measured height, rounding down: 1921 gives 960, so the view
        // rises from 960 below its place.
        animators.add(ObjectAnimator.ofFloat(view, "translationY",
                recyclerView.getMeasuredHeight() >> 1, 0.0f));
    }

    public static void addSlideFromTopAnimation(@NonNull final List<Animator> animators,
                                                @NonNull final View view,
                                                final RecyclerView recyclerView) {
        addFadeAnimation(animators, view, 0.0f);
        // Unary minus binds before the shift, so this is (-height) >> 1, which rounds toward
        // negative infinity: 1921 gives -961, not -960.
        animators.add(ObjectAnimator.ofFloat(view, "translationY",
                -recyclerView.getMeasuredHeight() >> 1, 0.0f));
    }

    public static void addScaleXYAnimation(@NonNull final List<Animator> animators,
                                           @NonNull final View view,
                                           @FloatRange(from=0.0d,to=1.0d) final float scale) {
        addFadeAnimation(animators, view, 0.0f);
        animators.add(ObjectAnimator.ofFloat(view, "scaleX", scale, 1.0f));
        animators.add(ObjectAnimator.ofFloat(view, "scaleY", scale, 1.0f));
    }

    public static void addScaleYAnimation(@NonNull final List<Animator> animators,
                                          @NonNull final View view) {
        addFadeAnimation(animators, view, 0.0f);
        animators.add(ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.0f));
    }

    public static void addFadeAnimation(@NonNull final List<Animator> animators,
                                        @NonNull final View view,
                                        @FloatRange(from=0.0d,to=1.0d) final float alpha) {
        // Alpha is forced to 0 at once, before the animator runs, so the view stays invisible
        // until the animator starts. With an alpha argument above 0, the view jumps to that value
        // when the animator begins.
        view.setAlpha(0.0f);
        animators.add(ObjectAnimator.ofFloat(view, "alpha", alpha, 1.0f));
    }

    public static void setLastDuration(@NonNull final List<Animator> animators,
                                       @IntRange(from=0) final long duration) {
        // On an empty list nothing happens. After addScaleXYAnimation the last animator is scaleY,
        // so the fade and scaleX keep their own durations.
        if (animators.size() > 0) {
            animators.get(animators.size() - 1).setDuration(duration);
        }
    }
}
