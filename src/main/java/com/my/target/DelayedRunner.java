/*
 * Runs posted runnables together on the main thread, once every delayMillis, and keeps repeating
 * while any remain. A task runs again on every tick until it is cancelled or its runnable is
 * garbage-collected, because the weak-keyed map does not hold it strongly. post, cancel and flush
 * all synchronize on the runner.
 */
package com.my.target;

import android.os.Handler;
import android.os.Looper;

import com.NonNull3;
import com.PublicApi;

import java.util.HashSet;
import java.util.WeakHashMap;

public class DelayedRunner {
    @NonNull3
    public final static DelayedRunner defaultInstance = new DelayedRunner(1000);
    @NonNull3
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());

    @NonNull3
    private final WeakHashMap<Runnable, Boolean> tasks = new WeakHashMap<>();
    @NonNull3
    private final Runnable flushRunnable = this::flush;
    private final int delayMillis;

    private DelayedRunner(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    private void flush() {
        synchronized (this) {
            for (Runnable runnable : new HashSet<>(tasks.keySet())) { // use copy to avoid concurrent modification exception
                runnable.run();
            }
            // Reschedules only if tasks are left, so an empty runner stops ticking until the next
            // post.
            if (tasks.keySet().size() > 0) {
                scheduleFlush();
            }
        }
    }

    @NonNull3
    public static final DelayedRunner create(int delayMillis) {
        return new DelayedRunner(delayMillis);
    }

    private void scheduleFlush() {
        mainHandler.postDelayed(flushRunnable, delayMillis);
    }

    @PublicApi
    public void post(@NonNull3 Runnable runnable) {
        synchronized (this) {
            int sizeBefore = tasks.size();
            Boolean prev = tasks.put(runnable, Boolean.TRUE);
            // Only the first task into an empty map schedules a flush; later tasks join the
            // pending tick, and posting a task again changes nothing.
            if (prev == null && sizeBefore == 0) {
                scheduleFlush();
            }
        }
    }

    @PublicApi
    public void cancel(@NonNull3 Runnable runnable) {
        synchronized (this) {
            tasks.remove(runnable);
            // Removing the last task also drops the pending flush.
            if (tasks.size() == 0) {
                mainHandler.removeCallbacks(flushRunnable);
            }
        }
    }
}
