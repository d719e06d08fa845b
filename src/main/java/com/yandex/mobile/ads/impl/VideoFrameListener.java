/*
 * Callback for each video frame, giving its presentation time in microseconds, its release time in
 * nanoseconds, its track format and a MediaFormat that may be null.
 */
package com.yandex.mobile.ads.impl;

import android.media.MediaFormat;

import androidx.annotation.Nullable;

public interface VideoFrameListener {
    void onVideoFrame(long presentationTimeUs, long releaseTimeNs, TrackFormat format,
            @Nullable MediaFormat mediaFormat);
}
