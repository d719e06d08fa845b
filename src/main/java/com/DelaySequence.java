/*
 * Tracks a wait period in milliseconds, taken either from one fixed delay or from a list that
 * steps forward on each nextDelay call.
 */
package com;

public class DelaySequence {
    private long nextAllowedTime;

    private long delay;
    private int index;
    private final long[] delays;

    private static long nowMillis() {
        // nanoTime is monotonic, so changes to the wall clock do not shift the wait.
        return System.nanoTime() / 1000000;
    }

    public DelaySequence(long delay) {
        this.delays = null;
        this.delay = delay;
        nextDelay();
    }

    public DelaySequence(long[] delays) {
        this.delays = delays;
        if (delays == null || delays.length == 0)
            throw new IllegalArgumentException();
        nextDelay();
    }

    public boolean isWaiting() {
        return nowMillis() < nextAllowedTime;
    }

    // Takes the next delay (the last one repeats once the list is used up) and starts waiting for it.
    public long nextDelay() {
        long delay;
        if (this.delays == null) {
            delay = this.delay;
        } else {
            // Both constructors already call nextDelay. For {100, 500, 2000}, the first explicit
            // call therefore returns 500, and every call after that returns 2000.
            delay = delays[index];
            if (index < delays.length - 1) {
                index++;
            }
        }
        nextAllowedTime = nowMillis() + delay;
        return delay;
    }
}
