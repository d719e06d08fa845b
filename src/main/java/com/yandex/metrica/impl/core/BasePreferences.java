/*
 * Stages preference writes in memory and flushes them to a named SharedPreferences file in one
 * batch. The constructor calls getPreferenceName, so a subclass's version of that method must not
 * depend on subclass fields that are assigned later. put, remove and clearAll only change the
 * staged state under the instance lock. Nothing reaches the file until reset, which commits the
 * staged state and then empties it.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePreferences {
    private static final PreferenceKey defaultPrefix = new PreferenceKey("UNDEFINED_");

    public final String name;
    public final SharedPreferences preferences;

    /**
     * Staged changes keyed by preference name. A value equal to this instance marks its key for
     * removal.
     */
    private final Map<String, Object> values = new HashMap<String, Object>();

    /**
     * When true, the next commit wipes the whole file and ignores every staged entry.
     */
    private boolean cleared = false;

    public BasePreferences(Context context, String name) {
        this.name = name;
        this.preferences = createPreferences(context);

        new PreferenceKey(defaultPrefix.getKey(), name);
    }

    private SharedPreferences createPreferences(Context context) {
        return PreferencesProvider.getPreferences(context, getPreferenceName());
    }

    public abstract String getPreferenceName();

    /**
     * Commits before clearing so that staged values are written. If the commit throws on an
     * unsupported type, the map and the flag stay as they were.
     */
    public void reset() {
        synchronized (this) {
            commitChanges();
            values.clear();
            cleared = false;
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Values put after this call are also discarded at the next commit, because commitChanges
     * returns as soon as it has cleared the file.
     */
    public <T extends BasePreferences> T clearAll() {
        synchronized (this) {
            cleared = true;
            values.clear();
            return (T) this;
        }
    }

    public <T extends BasePreferences> T put(String name, Object value) {
        synchronized (this) {
            // A null value is ignored and does not remove the key; remove does that.
            if (value != null) {
                values.put(name, value);
            }
            return (T) this;
        }
    }

    // The instance itself marks a key for removal.
    public <T extends BasePreferences> T remove(String name) {
        synchronized (this) {
            values.put(name, this);
            return (T) this;
        }
    }

    private void commitChanges() {
        SharedPreferences.Editor editor = preferences.edit();

        // Clearing takes priority over staged entries. For example, clearAll, then put("a", 1L),
        // then reset leaves the file empty.
        if (cleared) {
            editor.clear();
            applyEditor(editor);
            return;
        }

        for (Map.Entry<String, Object> data : values.entrySet()) {
            String key = data.getKey();
            Object value = data.getValue();
            if (value == this) {
                editor.remove(key);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Long) {
                editor.putLong(key, ((Long) value));
            } else if (value instanceof Integer) {
                editor.putInt(key, ((Integer) value));
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, ((Boolean) value));
            } else if (value != null) {
                throw new UnsupportedOperationException();
            }
        }
        applyEditor(editor);
    }

    private void applyEditor(SharedPreferences.Editor editor) {
        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure.
        editor.apply();
    }
}
