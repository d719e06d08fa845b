/*
 * Builds Glide transition options for Bitmap loads out of Drawable transition factories. Every
 * path, static or instance, ends in applyDrawableTransition, which wraps the Drawable factory in a
 * BitmapTransitionFactory and passes it to transition. The static methods only start from a new
 * instance. DrawableCrossFadeFactory builders are built first, either with their defaults or with
 * an int argument.
 */
package com;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.transition.BitmapTransitionFactory;

public final class BitmapRequestOptions extends com.bumptech.glide.TransitionOptions<BitmapRequestOptions, Bitmap> {
    @NonNull3
    public static BitmapRequestOptions createCenterCrop() {
        // Starts from a builder created with no argument, so the builder's defaults decide the
        // transition.
        return new BitmapRequestOptions().centerCrop();
    }

    @NonNull3
    public static BitmapRequestOptions withBitmapTransition(@NonNull3 TransitionFactory<Bitmap> factory) {
        return new BitmapRequestOptions().transition(factory);
    }

    @NonNull3
    public static BitmapRequestOptions withCropOption(@NonNull3 DrawableCrossFadeFactory.Builder builder) {
        return new BitmapRequestOptions().applyCropOption(builder);
    }

    @NonNull3
    public static BitmapRequestOptions withDrawableTransition(@NonNull3 TransitionFactory<Drawable> factory) {
        return new BitmapRequestOptions().applyDrawableTransition(factory);
    }

    @NonNull3
    public static BitmapRequestOptions withResourceId(int i) {
        // i goes to the DrawableCrossFadeFactory.Builder constructor unchanged.
        return new BitmapRequestOptions().withCropValue(i);
    }

    @NonNull3
    public static BitmapRequestOptions withTransformation(@NonNull3 DrawableCrossFadeFactory crossFadeFactory) {
        return new BitmapRequestOptions().applyTransformation(crossFadeFactory);
    }

    @NonNull3
    public BitmapRequestOptions applyCropOption(@NonNull3 DrawableCrossFadeFactory.Builder builder) {
        return applyDrawableTransition(builder.build());
    }

    @NonNull3
    public BitmapRequestOptions applyDrawableTransition(@NonNull3 TransitionFactory<Drawable> factory) {
        // transition returns this same instance, so calls can be chained, and each later call
        // replaces the transition set before it.
        return transition(new BitmapTransitionFactory(factory));
    }

    @NonNull3
    public BitmapRequestOptions applyTransformation(@NonNull3 DrawableCrossFadeFactory crossFadeFactory) {
        return applyDrawableTransition(crossFadeFactory);
    }

    @NonNull3
    public BitmapRequestOptions centerCrop() {
        return applyCropOption(new DrawableCrossFadeFactory.Builder());
    }

    @NonNull3
    public BitmapRequestOptions withCropValue(int i) {
        return applyCropOption(new DrawableCrossFadeFactory.Builder(i));
    }
}
