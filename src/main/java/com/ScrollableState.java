package com;

import androidx.compose.foundation.MutatePriority;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Interface allowing components to expose their scrolling state.
 */
public interface ScrollableState {
    /**
     * Dispatch a raw scroll delta to be consumed by the component.
     *
     * @param pixels - the scroll delta in pixels.
     * @return the resulting delta.
     */
    float dispatchRawDelta(float pixels);

    /**
     * Scroll with the corresponding {@link MutatePriority}.
     *
     * @param scrollPriority priority of the scroll request.
     * @param block          code which performs scrolling.
     * @param continuation   continuation of the calling coroutine.
     */
    Object scroll(MutatePriority scrollPriority, Function2 block, Continuation continuation);

    /**
     * Whether this [ScrollableState] is currently scrolling.
     */
    boolean isScrollInProgress();

    /**
     * Indicates if it is possible for this component to scroll forward. True by default.
     */
    default boolean canScrollForward() {
        // Implementations that don't override this report forward scrolling as possible even at
        // their bounds.
        return true;
    }

    /**
     * Indicates if it is possible for this component to scroll backward. True by default.
     */
    default boolean canScrollBackward() {
        // Same default as canScrollForward; override both to reflect real limits.
        return true;
    }
}
