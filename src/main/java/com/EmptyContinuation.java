/*
 * Provides one shared Continuation whose context is the empty coroutine context and whose
 * resumeWith discards any result passed to it, whether a value or a failure.
 */
package com;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.Continuation;

public final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    public static final CoroutineContext EMPTY_CONTEXT = EmptyCoroutineContext.INSTANCE;

    @Override
    public CoroutineContext getContext() {
        return EMPTY_CONTEXT;
    }

    @Override
    public void resumeWith(Object result) {
        // The result is ignored.
    }

}
