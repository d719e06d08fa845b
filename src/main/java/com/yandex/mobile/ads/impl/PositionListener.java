/*
 * A callback that receives the current position together with the current duration.
 */
package com.yandex.mobile.ads.impl;

public interface PositionListener {

    /**
     * Called with the current position and duration.
     *
     * @param position Current position.
     * @param duration Current duration.
     */
    void onPositionChanged(long position, long duration);
}
