package com;

import android.content.res.Configuration;

public final class ConfigurationChange {

    @org.jetbrains.annotations.Nullable
    public Configuration newConfig;

    public final boolean getEnabled() {
        return enabled;
    }

    public final boolean enabled;

    public ConfigurationChange(boolean z) {
        this.enabled = z;
    }

    /**
     * newConfig stays null when the one-argument constructor is used. enabled is fixed at
     * construction.
     */
    public ConfigurationChange(boolean z, Configuration newConfig) {
        this(z);
        this.newConfig = newConfig;
    }
}
