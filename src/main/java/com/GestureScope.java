/*
 * Density-aware scope that runs suspending pointer blocks and exposes view configuration.
 */
package com;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface GestureScope extends DensityScope {
    Object runPointerBlock(Function2 block, Continuation continuation);

    PointerViewConfiguration getViewConfiguration();
}
