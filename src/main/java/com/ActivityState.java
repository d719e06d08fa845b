package com;

import android.content.res.Configuration;
import kotlin.jvm.internal.Intrinsics;

/**
 * State that represents an [android.app.Activity], optionally carrying a [Configuration].
 */
public final class ActivityState {

    /**
     * Indicates whether activity is active or not.
     */
    public final boolean active;
    /**
     * Configuration passed with this state, if any.
     */
    public Configuration configuration;

    /**
     * Create [ActivityState] instance.
     *
     * @param active indicate [android.app.Activity] state.
     */
    public ActivityState(boolean active) {
        // This form leaves configuration null; the field is public and non-final, so it can also
        // be replaced later.
        this.active = active;
    }

    /**
     * Create [ActivityState] instance with [Configuration] payload.
     *
     * @param active     indicate [android.app.Activity] state.
     * @param newConfiguration [Configuration] payload.
     */
    public ActivityState(boolean active, Configuration newConfiguration) {
        this(active);
        // Runs after this(active) has already set active.
        Intrinsics.checkNotNullParameter(newConfiguration, "newConfig");
        this.configuration = newConfiguration;
    }

    /**
     * Return true if [android.app.Activity] is active, false otherwise.
     */
    public final boolean isActive() {
        // Same value as the public active field.
        return active;
    }
}
