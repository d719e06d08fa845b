/*
 * Immutable key/value string pair carrying a mutable enabled flag that starts true; create is just
 * a static shortcut for the constructor.
 */
package com;
import androidx.annotation.NonNull;

public class StringPairItem {

    @NonNull
    private final String key;

    @NonNull
    private final String value;

    /**
     * The only mutable state, changed only through setEnabled; key and value never change after
     * construction.
     */
    private boolean enabled;

    @NonNull
    public static StringPairItem create(@NonNull String key, @NonNull String value) {
        return new StringPairItem(key, value);
    }

    public StringPairItem(@NonNull String key, @NonNull String value) {
        enabled = true;

        this.key = key;
        this.value = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    @NonNull
    public String getValue() {
        return value;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
