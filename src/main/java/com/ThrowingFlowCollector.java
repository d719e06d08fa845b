/*
 * Collector whose emit ignores the value and always throws the exception it was constructed with.
 */
package com;

public final class ThrowingFlowCollector implements ValueCollector {
    public final Throwable exception;

    public ThrowingFlowCollector(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public Object emit(Object value, CoroutineContinuation continuation) {
        // The catch passes the stored throwable to rethrow unchanged, so callers see the original
        // exception without a wrapper.
        try {
            throw this.exception;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
