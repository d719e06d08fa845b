/*
 * Stores one string in private SharedPreferences and keeps an in-memory copy of it. Reads and
 * writes are serialized on a single lock object.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class MauidStorage {

    @NonNull
    private final SharedPreferences preferences;

    @Nullable
    private String cachedMauid;

    private final Object lock = new Object();

    public MauidStorage(@NonNull final Context context) {
        preferences = context.getSharedPreferences("YadPreferenceFile", Context.MODE_PRIVATE);
    }

    public void setMauid(@NonNull final String mauid) {
        synchronized (lock) {
            cachedMauid = mauid;
            // The cache is set before the asynchronous apply, so getMauid returns the new value at
            // once.
            preferences.edit().putString("YmadMauid", mauid).apply();
        }
    }

    @Nullable
    public String getMauid() {
        synchronized (lock) {
            // While nothing is stored, the cache stays null and preferences are read again on
            // every call.
            if (cachedMauid == null) {
                cachedMauid = preferences.getString("YmadMauid", null);
            }
            return cachedMauid;
        }
    }
}
