/*
 * Keeps playback time from one of two sources: a standalone pausable clock, or the media clock of
 * at most one enabled renderer. start and stop run or pause the standalone clock.
 * onRendererEnabled and onRendererDisabled attach and detach the renderer clock. syncClocks,
 * called repeatedly, picks the source for the current call and copies the renderer's position and
 * parameters into the standalone clock. That way the standalone clock continues from the
 * renderer's time when it takes over again. The useStandalone and started flags carry state
 * between these calls.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

final class MediaClockSwitch implements CallbackHolder {

    private final ClockListener listener;
    private final PausableClock standaloneClock;

    @Nullable
    private MediaRenderer renderer;
    @Nullable
    private CallbackHolder rendererClock;

    private boolean useStandalone;
    private boolean started;

    public interface ClockListener { }

    public MediaClockSwitch(ClockListener listener, Clock clock) {
        this.listener = listener;
        standaloneClock = new PausableClock(clock);
        // Time comes from the standalone clock until a renderer clock is attached and syncClocks
        // switches over to it.
        useStandalone = true;
    }

    public void start() {
        started = true;
        standaloneClock.resume();
    }

    public void stop() {
        started = false;
        standaloneClock.pause();
    }

    @Override
    public PixelAspectRatio getCallback() {
        // Parameters come from the renderer clock whenever one is attached, even while
        // useStandalone is still true and time is read from the standalone clock.
        return rendererClock != null ? rendererClock.getCallback() : standaloneClock.getCallback();
    }

    @Override
    public long getTimeout() {
        // This relies on rendererClock being non-null whenever useStandalone is false;
        // onRendererDisabled keeps that rule by resetting useStandalone when it clears the clock.
        return useStandalone ? standaloneClock.getTimeout() : rendererClock.getTimeout();
    }

    public void resetPosition(long positionUs) {
        standaloneClock.setPosition(positionUs);
    }

    public void onRendererEnabled(MediaRenderer renderer) throws ExoPlaybackException {
        CallbackHolder rendererMediaClock = renderer.getMediaClock();
        // Enabling a renderer whose clock is already attached does nothing; a second, different
        // clock throws instead of replacing the first one.
        if (rendererMediaClock != null && rendererMediaClock != rendererClock) {
            if (rendererClock != null) {
                throw ExoPlaybackException.createForRenderer(
                        new IllegalStateException("Multiple renderer media clocks enabled."));
            }
            this.rendererClock = rendererMediaClock;
            this.renderer = renderer;
            // The newly attached clock starts from the parameters the standalone clock currently
            // holds.
            rendererClock.setCallback(standaloneClock.getCallback());
        }
    }

    public void onRendererDisabled(MediaRenderer renderer) {
        if (renderer == this.renderer) {
            rendererClock = null;
            this.renderer = null;
            useStandalone = true;
        }
    }

    @Override
    public void setCallback(PixelAspectRatio callback) {
        if (rendererClock != null) {
            rendererClock.setCallback(callback);
            // The value is read back from the renderer clock, so the standalone clock mirrors
            // whatever the renderer clock actually holds after the set, not the requested value.
            callback = rendererClock.getCallback();
        }
        standaloneClock.setCallback(callback);
    }

    public long syncClocks(boolean isReadingAhead) {
        if (isUsingStandaloneClock(isReadingAhead)) {
            useStandalone = true;
            if (started) {
                standaloneClock.resume();
            }
        } else {
            long rendererTime = rendererClock.getTimeout();
            if (useStandalone) {
                // If the renderer lags behind, the standalone clock is paused and kept as the
                // source so time never goes backwards. Example: standalone at 5000 and renderer at
                // 4800 gives a pause and a return of 5000. The switch happens once the renderer
                // reaches at least 5000.
                if (rendererTime < standaloneClock.getTimeout()) {
                    standaloneClock.pause();
                    return getTimeout();
                } else {
                    useStandalone = false;
                    if (started) {
                        standaloneClock.resume();
                    }
                }
            }
            // The standalone clock follows the renderer's time, so a later fallback to it resumes
            // from the same point.
            standaloneClock.setPosition(rendererTime);
            PixelAspectRatio callback = rendererClock.getCallback();
            // The listener is notified only when the parameters actually differ, and it must be a
            // PlaybackParamsListener or the cast throws.
            if (!callback.equals(standaloneClock.getCallback())) {
                standaloneClock.setCallback(callback);
                ((PlaybackParamsListener) listener).onPlaybackParametersChanged(callback);
            }
        }
        return getTimeout();
    }

    private boolean isUsingStandaloneClock(boolean isReadingAhead) {
        // The standalone clock is chosen in three cases: no renderer is attached, the renderer has
        // read its stream to the end, or the renderer is not ready while reading ahead or on its
        // final stream.
        return renderer == null || renderer.hasReadStreamToEnd()
                || (!renderer.isSourceReady() && (isReadingAhead || renderer.isCurrentStreamFinal()));
    }
}
