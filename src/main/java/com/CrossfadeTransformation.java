/*
 * Provides a Coil image transition that crossfades from whatever a target currently shows to the
 * drawable of a finished request. Factory decides per result: failures and memory-cache hits get
 * the library's no-op transition, and other successful loads get a CrossfadeTransformation
 * carrying the factory's duration and fade flag. transform builds one CrossfadeDrawable and hands
 * it to the target's success or error callback.
 */
package com;

import coil.decode.DataSource;
import coil.drawable.CrossfadeDrawable;
import coil.request.ErrorResult;
import coil.request.ImageResult;
import coil.request.SuccessResult;
import coil.transition.TransitionTarget;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CrossfadeTransformation implements ImageTransition {

    public final TransitionTarget target;
    public final ImageResult source;
    public final int durationMillis;
    public final boolean allowFade;

    /**
     * The fields are assigned before the check, but a duration of zero or less still aborts
     * construction with IllegalArgumentException.
     */
    public CrossfadeTransformation(final TransitionTarget target, final ImageResult source, final int durationMillis, final boolean allowFade) {
        this.target = target;
        this.source = source;
        this.durationMillis = durationMillis;
        this.allowFade = allowFade;
        if (!(durationMillis > 0)) {
            throw new IllegalArgumentException("durationMillis must be > 0.");
        }
    }

    public final int getDurationMillis() {
        return this.durationMillis;
    }

    public final boolean getAllowFade() {
        return this.allowFade;
    }

    @Override
    public void transform() {
        ImageResult result = this.source;
        // The fifth argument is false only when the result is a success whose placeholder was
        // cached; any error, or a success with an uncached placeholder, yields true.
        final CrossfadeDrawable drawable = new CrossfadeDrawable(this.target.getDrawable(), result.getDrawable(), result.getRequest().getScale(), this.durationMillis, !(result instanceof SuccessResult) || !((SuccessResult) result).isPlaceholderCached(), this.allowFade);
        final ImageResult currentResult = this.source;
        if (currentResult instanceof SuccessResult) {
            this.target.onSuccess(drawable);
        } else if (currentResult instanceof ErrorResult) {
            this.target.onError(drawable);
        }
    }

    public static final class Factory implements ImageTransition.StreamListener {
        public final int durationMillis;
        public final boolean allowFade;

        public Factory(final int durationMillis, final boolean allowFade) {
            this.durationMillis = durationMillis;
            this.allowFade = allowFade;
            if (!(durationMillis > 0)) {
                throw new IllegalArgumentException("durationMillis must be > 0.");
            }
        }

        // Default-argument constructor: bit 0 defaults durationMillis to 100, bit 1 defaults allowFade to false
        public Factory(int durationMillis, boolean allowFade, int defaultsMask, DefaultConstructorMarker marker) {
            // With mask 3 both defaults apply, giving Factory(100, false) whatever values were
            // passed.
            this((defaultsMask & 1) != 0 ? 100 : durationMillis, (defaultsMask & 2) != 0 ? false : allowFade);
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Factory)) {
                return false;
            }
            Factory factory = (Factory) other;
            return this.durationMillis == factory.durationMillis && this.allowFade == factory.allowFade;
        }

        @Override
        public int hashCode() {
            // Matches equals on both fields; for example duration 100 without fade hashes to
            // 100*31 + 1237 = 4337, since Boolean.hashCode(false) is 1237.
            return (Integer.hashCode(this.durationMillis) * 31) + Boolean.hashCode(this.allowFade);
        }

        @Override
        public ImageTransition transform(final TransitionTarget target, final ImageResult source) {
            if (!(source instanceof SuccessResult)) {
                return ImageTransition.StreamListener.NONE.transform(target, source);
            }
            // Images served from the memory cache skip the fade and appear at once through the
            // no-op transition.
            if (((SuccessResult) source).getDataSource() == DataSource.MEMORY_CACHE) {
                return ImageTransition.StreamListener.NONE.transform(target, source);
            }
            return new CrossfadeTransformation(target, source, this.durationMillis, this.allowFade);
        }
    }
}
