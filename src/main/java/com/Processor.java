/*
 * Declares a processor of items, run plainly or as a suspending call, with hooks for listeners,
 * closed state and errors.
 */
package com;
import kotlin.coroutines.Continuation;

public interface Processor {

    void addCallback(Callback2 listener);

    Object process(Object item);

    Object processSuspend(Object item, Continuation continuation);

    boolean isClosed();

    boolean handleError(Throwable error);

    abstract
    class ProcessorDefaults {

        /**
         * Helper for calling handleError with a default argument. If bit 1 of mask is set, the
         * error is replaced with null; any non-null object throws instead of delegating.
         */
        public static boolean handleError(Processor processor, Throwable tr, int mask, Object object) {
            if((mask & 1) != 0) {
                tr = null;
            }
            if (object != null) {
                throw
                new UnsupportedOperationException(
                "Super calls with default arguments not supported in this target,"+
                " function: close");
            }
            return processor.handleError(tr);
        }
    }
}
