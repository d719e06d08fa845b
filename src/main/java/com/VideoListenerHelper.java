/*
 * Groups three static methods, each taking a video listener plus the callback's values. The sizes,
 * rotation and aspect ratio passed in are neither stored nor forwarded to the listener.
 */
package com;

import com.google.android.exoplayer2.video.VideoListener;

public final class VideoListenerHelper {

    // No-op callbacks.
    public static void onSurfaceSizeChanged(VideoListener videoListener, int width, int height) {
    }

    public static void onVideoSizeChanged(VideoListener videoListener, int width, int height,
                                          int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    public static void onRenderedFirstFrame(VideoListener videoListener) {
    }
}
