/*
 * Glide target that shows a loaded resource of type T in an ImageView and keeps it animating when
 * it is Animatable. Each load callback goes through setResourceAndAnimate, which passes the
 * resource to the subclass's setResource and then records it in the animatable field. onStart and
 * onStop replay start and stop on that field to follow the lifecycle. Placeholder, error and
 * cleared drawables are set directly, after the resource has been reset to null.
 */
package com;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ImageViewTarget<T> extends ViewTarget<ImageView, T> implements Transition.ViewAdapter {
    @Nullable
    private Animatable animatable;

    @Deprecated
    public ImageViewTarget(ImageView imageView, boolean waitForLayout) {
        super(imageView, waitForLayout);
    }

    public ImageViewTarget(ImageView imageView) {
        super(imageView);
    }

    private void setResourceAndAnimate(@Nullable T t) {
        setResource(t);
        startIfAnimatable(t);
    }

    public abstract void setResource(@Nullable T t);

    /**
     * Keeps the resource only when it is Animatable and clears the field otherwise, so onStart and
     * onStop never act on an animation from an earlier resource.
     */
    private void startIfAnimatable(@Nullable T t) {
        if (t instanceof Animatable) {
            Animatable animatable = (Animatable) t;
            this.animatable = animatable;
            animatable.start();
            return;
        }
        this.animatable = null;
    }

    @Override
    public void onStart() {
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    @Override
    @Nullable
    public Drawable getCurrentDrawable() {
        return view.getDrawable();
    }

    @Override
    public void onResourceReady(@NonNull T t, @Nullable Transition<? super T> transition) {
        // With a null transition, or one whose transition call returns false, the view was not
        // updated by the transition, so the resource is set here. Otherwise the transition has
        // already displayed it, and only the animation is started.
        if (transition == null || !transition.transition(t, this)) {
            setResourceAndAnimate(t);
        } else {
            startIfAnimatable(t);
        }
    }

    @Override
    public void onLoadStarted(@Nullable Drawable drawable) {
        super.onLoadStarted(drawable);
        // The reset to null comes first, so the subclass drops the old resource and the animatable
        // field is cleared before the placeholder is shown.
        setResourceAndAnimate(null);
        setDrawable(drawable);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        super.onLoadFailed(drawable);
        setResourceAndAnimate(null);
        setDrawable(drawable);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
        super.onLoadCleared(drawable);
        // The running animation is stopped here because setResourceAndAnimate(null) below only
        // drops the reference.
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.stop();
        }
        setResourceAndAnimate(null);
        setDrawable(drawable);
    }
}
