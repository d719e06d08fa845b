/*
 * Immutable record of one scanned Wi-Fi access point that serializes itself, and collections of
 * itself, to JSON arrays of objects.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

public class WifiAccessPoint {

    @Nullable
    public final String mac;
    @Nullable
    public final String ssid;
    public final int signalStrength;
    public final boolean connected;
    @Nullable
    public final Long lastVisibleOffsetSeconds;

    public WifiAccessPoint(@Nullable String mac,
                           @Nullable String ssid,
                           boolean connected,
                           int signalStrength,
                           @Nullable Long lastVisibleOffsetSeconds) {
        this.mac = mac;
        this.ssid = ssid;
        this.connected = connected;
        this.signalStrength = signalStrength;
        this.lastVisibleOffsetSeconds = lastVisibleOffsetSeconds;
    }

    /**
     * Passing null to JSONObject.put removes the key, so a null mac, ssid or
     * lastVisibleOffsetSeconds is simply absent from the output. Returns null if building the
     * object throws.
     */
    @Nullable
    public JSONObject toJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject()
                    .put("mac", mac)
                    .put("ssid", ssid)
                    .put("signal_strength", signalStrength)
                    .put("is_connected", connected)
                    .put("last_visible_offset_seconds", lastVisibleOffsetSeconds);
        } catch (Throwable e) {
            // ignored
        }
        return jsonObject;
    }

    /**
     * A null collection yields an empty array, and entries whose toJson returns null are skipped,
     * so the array may be shorter than the input.
     */
    @NonNull
    public static JSONArray toJsonArray(@Nullable Collection<WifiAccessPoint> wifiAccessPoints) {
        JSONArray jsonArray = new JSONArray();
        if (wifiAccessPoints != null) {
            for (WifiAccessPoint accessPoint : wifiAccessPoints) {
                JSONObject accessPointJson = accessPoint.toJson();
                if (accessPointJson != null) {
                    jsonArray.put(accessPointJson);
                }
            }
        }
        return jsonArray;
    }
}
