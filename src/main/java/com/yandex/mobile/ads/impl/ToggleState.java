/*
 * Immutable holder for a single enabled flag fixed at construction.
 */
package com.yandex.mobile.ads.impl;

public class ToggleState {

    private final boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
