/*
 * Runs a single delayed action: start arms a PausableTimer with a delay taken once from the
 * request config, pause and resume stop and restart it, invalidate cancels it, and when the timer
 * finishes the inner TimeoutListener calls the DelayedActionListener.
 */
package com.yandex.mobile.ads.impl;

import com.NonNull3;

/**
 * Performs an action with a delay.
 */
class DelayedActionController implements AdPlayer2 {

    @NonNull3
    private final DelayedActionListener actionListener;
    @NonNull3
    private final PausableTimer timer;
    private final long delayMillis;

    public DelayedActionController(@NonNull3 final AdRequestConfig adRequestConfig,
            @NonNull3 final DelayedActionListener actionListener) {
        this.actionListener = actionListener;
        // The delay is fixed here; later changes to the config's request time have no effect.
        this.delayMillis = getDelay(adRequestConfig);
        this.timer = new PausableTimer();
    }

    @Override
    public void start() {
        // Each start passes a new TimeoutListener, which calls onDelayElapsed when the timer
        // finishes.
        timer.start(delayMillis, new TimeoutListener());
    }

    @Override
    public void invalidate() {
        timer.cancel();
    }

    @Override
    public void pause() {
        timer.pause();
    }

    @Override
    public void resume() {
        timer.resume();
    }

    private long getDelay(@NonNull3 final AdRequestConfig adRequestConfig) {
        final Long requestTime = adRequestConfig.getRequestTime();
        // A missing request time falls back to 5000 ms; any non-null value, including zero, is
        // used as it is.
        return requestTime == null ? 5000 : requestTime;
    }

    private static void performTimeout(@NonNull3 final DelayedActionController controller) {
        controller.actionListener.onDelayElapsed();
    }

    public class TimeoutListener implements TimerListener {

        private TimeoutListener() { }

        @Override
        public void onTimerFinished() {
            performTimeout(DelayedActionController.this);
        }
    }

}
