/*
 * Persists a map from integer keys to long times as one JSON string in StringStorage, keyed by the
 * key's decimal text, so key 5 is stored under "5". Every call reloads the string and, when it
 * changes something, rewrites the whole object, so nothing is held between calls. removeExpired
 * lets SessionTimeProvider decide which times are stale and drops those keys.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class SocketTimeStore {

    @NonNull3
    private final SessionTimeProvider timeChecker;

    @NonNull3
    private final StringStorage storage;

    public SocketTimeStore(@NonNull3 StringStorage storage) {
        this(storage, new SessionTimeProvider());
    }

    public long getLong(int key) {
        // A missing key or unreadable stored text both give 0.
        return loadJson().optLong(String.valueOf(key));
    }

    @VisibleForTesting
    public SocketTimeStore(@NonNull3 StringStorage storage, @NonNull3 SessionTimeProvider timeChecker) {
        this.storage = storage;
        this.timeChecker = timeChecker;
    }

    public void putLong(int key, long value) {
        JSONObject what = loadJson();
        try {
            what.put(String.valueOf(key), value);
        } catch (Throwable ignored) {
        }
        storage.save(what.toString());
    }

    public void removeExpired(long currentTime) {
        List<String> keysToClear = new ArrayList<String>();
        JSONObject map = loadJson();
        // Keys are collected first and removed after the loop, since removing while walking keys()
        // would change the object being iterated.
        for (Iterator<String> i = map.keys(); i.hasNext(); ) {
            String key = i.next();
            long time = map.optLong(key);
            if (timeChecker.isExpired(time, currentTime, "last socket open on " + key)) {
                keysToClear.add(key);
            }
        }
        // Storage is rewritten only when at least one key expired.
        if (!keysToClear.isEmpty()) {
            for (String key : keysToClear) {
                map.remove(key);
            }
            storage.save(map.toString());
        }
    }

    @NonNull3
    private JSONObject loadJson() {
        String storedValue = storage.load();
        JSONObject map = new JSONObject();
        // Empty or malformed stored text yields an empty object, so a following putLong replaces
        // it with only the new entry.
        if (!TextUtils.isEmpty(storedValue)) {
            try {
                map = new JSONObject(storedValue);
            } catch (Throwable ignored) {
            }
        }
        return map;
    }
}
