package com;

import android.util.Pair;

import androidx.media3.common.C;
import androidx.media3.exoplayer.drm.DrmSession;

import java.util.Map;

/**
 * Various license and license state related utilities.
 */
public abstract class DrmLicenseUtils {

    /**
     * Returns the remaining license and playback durations, or null if the session does not
     * report its key status.
     *
     * @param drmSession The DRM session.
     * @return The remaining license and playback durations, or null if the session does not
     * report its key status.
     */
    public static Pair<Long, Long> getRemainingDurations(DrmSession drmSession ) {
        Map<String, String> keyStatus = drmSession.queryKeyStatus();
        if (keyStatus == null) {
            return null;
        }
        return new Pair<>(
                parseLongOrUnset(keyStatus, "LicenseDurationRemaining"),
                parseLongOrUnset(keyStatus, "PlaybackDurationRemaining"));
    }

    /**
     * Returns the parsed value, or C.TIME_UNSET when the map or key is missing or the value is not
     * a number.
     */
    public static long parseLongOrUnset( Map map, String key ) {
        try {
            String value = map != null ? (String) map.get(key) : null;
            if (value != null) {
                // Long.parseLong rejects surrounding spaces and decimals, so values like "12.5"
                // come back as unset.
                return Long.parseLong(value);
            }
        } catch (NumberFormatException e) {
            // Do nothing.
        }
        return C.TIME_UNSET;
    }

}
