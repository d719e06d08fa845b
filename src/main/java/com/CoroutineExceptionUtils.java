/*
 * Delivers an exception from a coroutine to the CoroutineExceptionHandler in its context, if there
 * is one. Otherwise it passes the exception to GlobalExceptionHandler. If the handler itself
 * throws, the global handler gets a wrapper instead, with the handler's failure as cause and the
 * original exception attached as suppressed.
 */
package com;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public abstract class CoroutineExceptionUtils {
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        try {
            CoroutineExceptionHandler coroutineExceptionHandler = (CoroutineExceptionHandler) context.get(CoroutineExceptionHandler.Key);
            if (coroutineExceptionHandler != null) {
                coroutineExceptionHandler.handleException(context, exception);
                // Returning here keeps a handled exception from also reaching the global handler.
                return;
            }
        } catch (Throwable handlerException) {
            GlobalExceptionHandler.handleUncaughtException(context, addSuppressedException(exception, handlerException));
            return;
        }
        GlobalExceptionHandler.handleUncaughtException(context, exception);
    }

    public static final Throwable addSuppressedException(Throwable originalException, Throwable handlerException) {
        // When the handler simply rethrew the same exception, it goes on unwrapped, because
        // attaching an exception as suppressed to its own wrapper would add nothing.
        if (originalException == handlerException) {
            return originalException;
        }
        RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
        ThrowableUtils.addSuppressed(runtimeException, originalException);
        return runtimeException;
    }
}
