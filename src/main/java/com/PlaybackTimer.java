/*
 * Contract for a timer fed elapsed time, playback position and speed.
 */
package com;

public interface PlaybackTimer {

    long getElapsed();

    void update(long elapsed, long playbackPositionMs, float speed);

    void dismiss();

    void reset();

}
