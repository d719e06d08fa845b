/*
 * Interface with a single method, markNow. Its Monotonic singleton forwards both markNow and
 * toString to MonotonicClock.INSTANCE. COMPANION holds the memberless Companion singleton. Both
 * nested classes have private constructors, so INSTANCE and $$INSTANCE are their only instances.
 */
package com;
import org.jetbrains.annotations.NotNull;
import kotlin.SinceKotlin;

@ExperimentalApi
@SinceKotlin(version = "1.3")
public interface TimeSource {
    @NotNull
    public static final Companion COMPANION = Companion.$$INSTANCE;

    final class Monotonic implements TimeSource {
        @NotNull
        public static final Monotonic INSTANCE = new Monotonic();
        private final MonotonicClock source = MonotonicClock.INSTANCE;

        @Override
        @NotNull
        public String toString() {
            return MonotonicClock.INSTANCE.toString();
        }

        @Override
        @NotNull
        public kotlin.time.u2c9 markNow() {
            return this.source.markNow();
        }

        private Monotonic() {
        }
    }

    public static final class Companion {
        public static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }

    @NotNull
    kotlin.time.u2c9 markNow();
}
