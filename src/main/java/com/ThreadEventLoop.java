/*
 * Event loop bound to one thread. Delayed resumptions are handed to the default executor, and a
 * wakeup unparks the loop thread only when the call comes from another thread.
 */
package com;

import java.util.concurrent.locks.LockSupport;
import kotlinx.coroutines.EventLoop;

public abstract class ThreadEventLoop extends EventLoop {

    public void scheduleResumeAfterDelay(long timeMillis, EventLoopImplBase.DelayedTask continuation) {
        DefaultExecutor.INSTANCE.schedule(timeMillis, continuation);
    }

    public final void unparkIfNotCurrent() {
        Thread thread = getThread();

        // Unparking is skipped on the loop's own thread, which is already running.
        if (Thread.currentThread() != thread) {
            TimeSourceHolder.getTimeSource();
            LockSupport.unpark(thread);
        }
    }


    public abstract Thread getThread();
}
