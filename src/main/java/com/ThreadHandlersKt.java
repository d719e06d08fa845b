package com;

/**
 * Creates a handler bound to the calling thread.
 */
public abstract class ThreadHandlersKt {
    /**
     * The handler is tied to whichever thread calls this, not to a main thread.
     */
    public static final ThreadHandler currentThreadHandler() {
        Thread currentThread = Thread.currentThread();
        return new ThreadBoundHandler(currentThread);
    }
}
