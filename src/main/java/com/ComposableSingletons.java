/*
 * Holds two composable lambdas as static instances, each wrapping a content method under its own
 * numeric key. Neither content method emits UI. When the composer says to run, it only opens and
 * closes a trace event while tracing is on; otherwise it skips to the end of its group. The
 * getters on INSTANCE return the same static objects, so every caller shares one lambda per key.
 */
package com;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    /**
     * Created once when the class loads and reused afterwards; the key passed first is the same
     * number used in the content method's trace call.
     */
    public static Function2 lambda954879418 = ComposableLambdaKt.composableLambdaInstance(954879418, false,
            (Function2) (composer, changed) -> lambdaContent954879418((Composer) composer, (Integer) changed));

    public static Function2 lambda1918065384 = ComposableLambdaKt.composableLambdaInstance(1918065384, false,
            (Function2) (composer, changed) -> lambdaContent1918065384((Composer) composer, (Integer) changed));

    public static final Unit lambdaContent1918065384(Composer composer, int changed) {
        // The low two bits of changed equal to 2 give false for the first argument; when
        // shouldExecute returns false the composer skips the rest of the group instead of running
        // the body.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1918065384, changed, -1, "androidx.compose.runtime.ComposableSingletons$CompositionKt.lambda$1918065384.<anonymous> (Composition.kt:857)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit lambdaContent954879418(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(954879418, changed, -1, "androidx.compose.runtime.ComposableSingletons$CompositionKt.lambda$954879418.<anonymous> (Composition.kt:620)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getLambda1918065384() {
        return lambda1918065384;
    }

    public final Function2 getLambda954879418() {
        return lambda954879418;
    }
}
