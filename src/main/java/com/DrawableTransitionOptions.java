/*
 * Glide transition options for Drawable targets. The static factories create a fresh instance and
 * delegate to instance methods, and all of those end in transition(factory). The cross-fade
 * overloads narrow step by step: no argument gives a default builder, a duration gives a builder
 * with that duration, and a builder gives its built factory.
 */
package com;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;
import androidx.annotation.NonNull;

public final class DrawableTransitionOptions
        extends TransitionOptions<DrawableTransitionOptions, Drawable> {
    @NonNull
    public static DrawableTransitionOptions withCrossFade() {
        return new DrawableTransitionOptions().crossFade();
    }

    @NonNull
    public static DrawableTransitionOptions withTransition(
            @NonNull TransitionFactory<Drawable> transitionFactory) {
        return new DrawableTransitionOptions().transition(transitionFactory);
    }

    @NonNull
    public static DrawableTransitionOptions withCrossFade(int duration) {
        // For example, withCrossFade(300) creates new options, makes a Builder(300), builds it and
        // installs the factory through transition.
        return new DrawableTransitionOptions().crossFade(duration);
    }

    @NonNull
    public static DrawableTransitionOptions withCrossFade(@NonNull DrawableCrossFadeFactory.Builder factory) {
        return new DrawableTransitionOptions().crossFade(factory);
    }

    @NonNull
    public static DrawableTransitionOptions withCrossFade(@NonNull DrawableCrossFadeFactory factory) {
        return new DrawableTransitionOptions().crossFade(factory);
    }

    @NonNull
    public DrawableTransitionOptions crossFade() {
        return crossFade(new DrawableCrossFadeFactory.Builder());
    }

    @NonNull
    public DrawableTransitionOptions crossFade(int durationMillis) {
        return crossFade(new DrawableCrossFadeFactory.Builder(durationMillis));
    }

    @NonNull
    public DrawableTransitionOptions crossFade(@NonNull DrawableCrossFadeFactory.Builder builder) {
        return crossFade(builder.build());
    }

    @NonNull
    public DrawableTransitionOptions crossFade(@NonNull DrawableCrossFadeFactory factory) {
        // transition is inherited and returns this same options object, so calls can be chained.
        return transition(factory);
    }
}
