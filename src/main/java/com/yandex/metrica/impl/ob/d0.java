/*
 * Schedules actions relative to a start time taken from a q60 clock, so a fixed delay counts from
 * that start rather than from the moment of scheduling. The nested b runs a Runnable through this
 * delay, and once it has run, later requests run it straight away on the executor.
 */
package com.yandex.metrica.impl.ob;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;

import java.util.concurrent.TimeUnit;

public class d0 {

    private long a;

    public void a() {
        // Records the start time. Before the first call it is 0, so the whole clock reading counts
        // as elapsed.
        a = b_3.a();
    }

    public interface c {
        void a();
    }

    @NonNull3
    private final q60 b_3;

    public void a(long delayMs, @NonNull3 z70 executor, @NonNull3 final c action) {
        // The remaining delay is the requested delay minus the time since start, floored at 0.
        // With delayMs 10000, start 1000 and clock 4000, it is 10000 - 3000 = 7000. With clock
        // 15000 it is -4000, so the action runs at once.
        long delayAfterStart = delayMs - (b_3.a() - a);
        long nonNegativeDelay = Math.max(delayAfterStart, 0);

        executor.a(new Runnable() {
            @Override
            public void run() { action.a(); }
        }, nonNegativeDelay);
    }

    public static final long c = TimeUnit.SECONDS.toMillis(10);

    public d0() {
        this(new q60());
    }

    @VisibleForTesting
    public d0(@NonNull3 q60 clock) {
        this.b_3 = clock;
    }

    public static class b {
        @NonNull3
        private final d0 c;
        @NonNull3
        private final c b_3;

        /**
         * Set when the wrapped runnable first runs; from then on a(long, z70) skips the delay.
         */
        private boolean a = false;

        public b(@NonNull3 final Runnable runnable) {
            this(runnable, i2.i().a());
        }

        @VisibleForTesting
        public b(@NonNull3 final Runnable runnable, @NonNull3 d0 scheduler) {
            this.b_3 = new c() {
                @Override
                public void a() {
                    a = true;
                    runnable.run();
                }
            };
            this.c = scheduler;
        }

        public void a(long delayMs, @NonNull3 z70 executor) {
            if (!a) {
                c.a(delayMs, executor, b_3);
            } else {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        b_3.a();
                    }
                });
            }
        }
    }
}
