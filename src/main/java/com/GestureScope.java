package com;

/**
 * A scope for suspending pointer-input handling with access to density.
 */
public interface GestureScope extends DensityScope {
    Object runPointerBlock(ComposeLambda block, Continuation continuation);

    PointerViewConfiguration getViewConfiguration();
}
