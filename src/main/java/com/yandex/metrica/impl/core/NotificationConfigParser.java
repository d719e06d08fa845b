/*
 * Reads the notification_collecting object from a startup JSON response into a notification
 * collecting proto, then stores the converted model on the startup update. Each field starts from
 * the proto defaults and is overwritten only when the JSON supplies a usable value. A missing
 * object therefore yields pure defaults.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

class NotificationConfigParser {

    @NonNull3
    private final NetworkConfig converter;

    public NotificationConfigParser() {
        this(new NetworkConfig());
    }

    @VisibleForTesting
    public NotificationConfigParser(@NonNull3 NetworkConfig converter) {
        this.converter = converter;
    }

    public void applyConfig(@NonNull3 StartupUpdate update, @NonNull3 JSONObject data) {
        update.setNotificationCollectingConfig(converter.toModel(parseNotificationConfig(data)));
    }

    /**
     * Converts launch_intervals_seconds to milliseconds, so [60, 300] becomes [60000, 300000]. It
     * returns null when the array is absent or when any element fails getInt, so one bad entry
     * discards the whole list and the caller keeps the default intervals.
     */
    @Nullable2
    private long[] parseLaunchIntervals(@NonNull3 JSONObject notificationConfigJsonObject) {
        long launchIntervals[] = null;
        JSONArray launchIntervalsJsonArray = notificationConfigJsonObject.optJSONArray("launch_intervals_seconds");
        if (launchIntervalsJsonArray != null) {
            try {
                launchIntervals = new long[launchIntervalsJsonArray.length()];
                for (int idx = 0; idx < launchIntervalsJsonArray.length(); idx++) {
                    launchIntervals[idx] = TimeUnit.SECONDS.toMillis(launchIntervalsJsonArray.getInt(idx));
                }
            } catch (Throwable e) {
                launchIntervals = null;
            }
        }
        return launchIntervals;
    }

    @NonNull3
    private StartupConfigProto.NotificationCollecting parseNotificationConfig(@NonNull3 JSONObject notificationConfigJsonObject) {
        StartupConfigProto.NotificationCollecting nc = ProtoDefaults.createNotificationCollecting();
        JSONObject notificationConfig = notificationConfigJsonObject.optJSONObject("notification_collecting");
        if (notificationConfig != null) {
            long[] intervalsCandidate = parseLaunchIntervals(notificationConfig);
            if (intervalsCandidate != null) {
                nc.launchIntervals = intervalsCandidate;
            }
            // optInt falls back to the current default when the key is absent or its value is not
            // numeric.
            nc.firstDelaySeconds = notificationConfig.optInt("first_delay_seconds",
                    nc.firstDelaySeconds);
            nc.notificationCacheLimit = notificationConfig.optInt("notification_cache_limit",
                    nc.notificationCacheLimit);
            // The seconds value is stored as is, with the current field as the fallback.
            nc.notificationCacheTtlSeconds = notificationConfig.optLong("notification_cache_ttl_seconds",
                    nc.notificationCacheTtlSeconds
            );
        }
        return nc;
    }
}
