/*
 * Keeps a media position that advances only while running, timed by the wrapped clock and scaled
 * by the current rate. The position is a stored base plus the time elapsed since startTime. Pause,
 * rate changes and setPosition fold the elapsed part into the base, so time is neither lost nor
 * counted twice.
 */
package com.yandex.mobile.ads.impl;

public final class PausableClock implements CallbackHolder {

    private final Clock clock;

    private boolean running;
    private long basePosition;
    private long startTime;
    private PixelAspectRatio playbackRate;

    public PausableClock(Clock clock) {
        this.clock = clock;
        this.playbackRate = PixelAspectRatio.DEFAULT;
    }

    public void resume() {
        if (!running) {
            startTime = clock.getBufferedPositionUs();
            running = true;
        }
    }

    public void pause() {
        if (running) {
            // Saves the current position into the base before stopping, so later reads return the
            // paused position.
            setPosition(getTimeout());
            running = false;
        }
    }

    @Override
    public PixelAspectRatio getCallback() {
        return playbackRate;
    }

    @Override
    public long getTimeout() {
        long position = basePosition;
        if (running) {
            long elapsedSinceStartProgramTimeUs = clock.getBufferedPositionUs() - startTime;
            // When the width scale is exactly 1, the elapsed value goes through msToUs. Any other
            // rate applies scaleByWidth to it instead.
            position += playbackRate.widthScale == 1f ? EncodingUtil.msToUs(elapsedSinceStartProgramTimeUs)
                    : playbackRate.scaleByWidth(elapsedSinceStartProgramTimeUs);
        }
        return position;
    }

    public void setPosition(long timeUs) {
        basePosition = timeUs;
        if (running) {
            startTime = clock.getBufferedPositionUs();
        }
    }

    @Override
    public void setCallback(PixelAspectRatio playbackRate) {
        if (running) {
            // Saves the time elapsed at the old rate before switching, so only time after this
            // call is scaled by the new rate.
            setPosition(getTimeout());
        }
        this.playbackRate = playbackRate;
    }

}
