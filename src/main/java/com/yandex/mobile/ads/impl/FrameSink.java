/*
 * Receives timestamped float-array samples through onSample, and onStop when stopping.
 */
package com.yandex.mobile.ads.impl;

public interface FrameSink {
    void onStop();

    void onSample(long timestamp, float[] values);
}
