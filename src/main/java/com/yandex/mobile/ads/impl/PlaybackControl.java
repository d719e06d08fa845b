/*
 * Contract for a playback unit's lifecycle: prepare it, attach optional view and playback
 * listeners, pause, resume or stop it, and release its resources.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

public interface PlaybackControl {

    /**
     * Prepare playback unit
     */
    void prepare();

    /**
     * @param viewListener view listener, may be null
     */
    void addViewListener(@Nullable ChainedEventForwarder viewListener);

    /**
     * @param playbackListener playback listener, may be null
     */
    void addPlaybackListener(@Nullable PlaybackLifecycleListener playbackListener);

    /**
     * Pause playback
     */
    void pause();

    /**
     * Stop playback
     */
    void stop();

    /**
     * Release playback resources
     */
    void release();

    /**
     * Resume playback
     */
    void resume();
}
