/*
 * Holds a string-to-string map, and every access to it is synchronized on the store. Subclasses
 * fill it in initialize, and callers add to it through put and putAll. Also offers a static
 * permission check for the calling or current process.
 */
package com;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

public abstract class ExtraStore {
    public static boolean hasPermission(@NonNull final String name, @NonNull final Context context) {
        int res = -1;
        try {
            res = context.checkCallingOrSelfPermission(name);
        } catch (Throwable th) {
            Logger.logError("unable to check " + name + " permission! Unexpected throwable in Context" +
                    ".checkCallingOrSelfPermission() method: " + th.getMessage());
        }
        return res == PackageManager.PERMISSION_GRANTED;
    }

    @NonNull
    private final Map<String, String> entries = new HashMap<String, String>();

    @WorkerThread
    public abstract void initialize(@NonNull Context context);

    public synchronized void putAll(@NonNull Map<String, String> map) {
        entries.putAll(map);
    }

    public synchronized boolean put(@NonNull String key, @Nullable String value) {
        boolean result = false;
        // An empty or null key is ignored and returns false. A null value removes the key and
        // returns whether it existed.
        if (!TextUtils.isEmpty(key)) {
            if (value == null) {
                result = remove(key);
            } else {
                entries.put(key, value);
                result = true;
            }
        }
        return result;
    }

    @NonNull
    public synchronized Map<String, String> getEntries() {
        // Returns a copy made under the lock, as getAll does, not the backing map itself.
        return new HashMap<String, String>(entries);
    }

    @Nullable
    public synchronized String get(@NonNull String key) {
        return entries.get(key);
    }

    @NonNull
    public synchronized Map<String, String> getAll() {
        final Map<String, String> map = new HashMap<String, String>();
        map.putAll(entries);
        return map;
    }

    public synchronized void copyTo(@NonNull Map<String, String> map) {
        map.putAll(entries);
    }

    public synchronized void clear() {
        entries.clear();
    }

    public synchronized boolean remove(@NonNull String key) {
        boolean result = false;
        if (entries.containsKey(key)) {
            entries.remove(key);
            result = true;
        }
        return result;
    }
}
