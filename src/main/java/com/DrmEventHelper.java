/*
 * Static hooks named after DRM session events, each taking a listener, an int and a media period
 * id. Every body is empty, so a call does nothing and the listener passed in is never invoked.
 */
package com;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSource;

// No-op listener hooks.
public final class DrmEventHelper {
    /**
     * All parameters, including the exception, are ignored.
     */
    public static void onDrmSessionError(DrmSessionEventListener de, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception e) {}

    public static void onKeysRemoved(DrmSessionEventListener de, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {}

    public static void onKeysLoaded(DrmSessionEventListener de, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {}

    public static void onKeysRestored(DrmSessionEventListener de, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {}

    public static void onDrmSessionAcquired(DrmSessionEventListener de, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {}

    public static void onDrmSessionReleased(DrmSessionEventListener de, int windowIndex, MediaSource.MediaPeriodId id) {
    }
}
