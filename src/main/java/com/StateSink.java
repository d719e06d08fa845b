/*
 * Emitter contract that adds a non-suspending tryEmit, a MediaStateFlow view and reset.
 */
package com;
import kotlin.coroutines.Continuation;

public interface StateSink extends SharedStream, Emitter {
    @Override
    Object emit(Object value, Continuation continuation);

    boolean tryEmit(Object value);

    MediaStateFlow getStateFlow();

    void reset();
}
