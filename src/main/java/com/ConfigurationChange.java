/*
 * Pairs an immutable enabled flag with an optional, mutable Android Configuration.
 */
package com;

import android.content.res.Configuration;

public final class ConfigurationChange {

    /**
     * Stays null after the one-argument constructor unless assigned directly, since the field is
     * public.
     */
    @org.jetbrains.annotations.Nullable
    public Configuration newConfig;

    public final boolean getEnabled() {
        return enabled;
    }

    public final boolean enabled;

    public ConfigurationChange(boolean enabled) {
        this.enabled = enabled;
    }

    public ConfigurationChange(boolean enabled, Configuration newConfig) {
        this(enabled);
        this.newConfig = newConfig;
    }
}
