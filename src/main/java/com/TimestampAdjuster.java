/*
 * Maps a long timeUs value through a backward and a forward adjustment.
 */
package com;

public interface TimestampAdjuster {
    long adjustBackward(long timeUs);

    long adjustForward(long timeUs);
}
