package com.yandex.metrica.impl.ob;

import com.NonNull3;

import org.json.JSONObject;

/**
 * Reads a refresh settings object stored under a given key. A missing key gives null; otherwise
 * the result is an ez with a cell part and a wifi part.
 */
public class d00 {

    public ez a(@NonNull3 z50.a body, @NonNull3 String key) {
        ez refreshSettings = null;
        JSONObject defaultRefreshObj = body.optJSONObject(key);
        if (defaultRefreshObj != null) {
            ez.a wifi = null;
            ez.a cell;
            final JSONObject cellObj = defaultRefreshObj.optJSONObject("cell");
            // Each part is null when its sub-object is absent, so {"cell":{...}} alone yields an
            // ez with a null wifi part.
            cell = cellObj != null ? a(cellObj) : null;
            final JSONObject wifiObj = defaultRefreshObj.optJSONObject("wifi");
            wifi = wifiObj != null ? a(wifiObj) : wifi;
            refreshSettings = new ez(cell, wifi);
        }
        return refreshSettings;
    }

    @NonNull3
    private ez.a a(@NonNull3 JSONObject jsonObject) {
        // Missing fields fall back to the qu.q defaults in a: b_3 for the count and c for the
        // period.
        return new ez.a(
                jsonObject.optInt("refresh_event_count", a.b_3),
                jsonObject.optLong("refresh_period_seconds", a.c)
        );
    }

    private static final qu.q a = new qu.q();
}
