/*
 * Inflates an animator from a resource id through the platform AnimatorInflater, using the given
 * context.
 */
package com;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;

public abstract class AnimatorLoader {
    public static Animator loadAnimator(Context context, int animatorResId) {
        return AnimatorInflater.loadAnimator(context, animatorResId);
    }
}
