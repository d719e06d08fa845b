/*
 * Chooses a transition for each loaded Drawable. Results from the memory cache show at once, and
 * everything else gets one shared cross fade built lazily from the duration and crossFade flag.
 * The Builder collects those two settings, defaulting to 300 ms with crossFade off.
 */
package com;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition;
import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.Transition;

/**
 * Produces cross fade transitions for {@link Drawable}s, except for those loaded from the
 * memory cache, which get no transition.
 */
public class DrawableCrossFadeFactory implements TransitionFactory<Drawable> {
    private final int duration;
    private final boolean crossFade;

    /**
     * Created on first need and then returned for every later build call, so all cross-fading
     * loads share one instance.
     */
    private DrawableCrossFadeTransition cachedTransition;

    public DrawableCrossFadeFactory(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    private Transition<Drawable> getCrossFadeTransition() {
        if (cachedTransition == null) {
            cachedTransition = new DrawableCrossFadeTransition(duration, crossFade);
        }
        return cachedTransition;
    }

    @Override
    public Transition<Drawable> build(
            DataSource dataSource, boolean isFirstResource) {
        // Only MEMORY_CACHE skips the animation; any other DataSource receives the cached cross
        // fade.
        return dataSource == DataSource.MEMORY_CACHE ? NoTransition.get() : getCrossFadeTransition();
    }

    /**
     * The Builder class for {@link DrawableCrossFadeFactory}.
     */
    public static class Builder {
        private static final int DEFAULT_DURATION_MS = 300;
        private final int durationMillis;
        /**
         * Stays false unless setCrossFadeEnabled is called, so new Builder().build() gives a 300
         * ms transition with crossFade false.
         */
        private boolean crossFadeEnabled;

        public Builder() {
            this(DEFAULT_DURATION_MS);
        }

        /**
         * @param durationMillis duration of the animation.
         */
        public Builder(int durationMillis) {
            this.durationMillis = durationMillis;
        }

        /**
         * @param crossFadeEnabled whether or not to cross fade.
         */
        public Builder setCrossFadeEnabled(boolean crossFadeEnabled) {
            this.crossFadeEnabled = crossFadeEnabled;
            // Returns this so that calls can chain into build().
            return this;
        }

        /**
         * Returns a new {@link DrawableCrossFadeFactory}.
         */
        public DrawableCrossFadeFactory build() {
            return new DrawableCrossFadeFactory(durationMillis, crossFadeEnabled);
        }
    }
}
