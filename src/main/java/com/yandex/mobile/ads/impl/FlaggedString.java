/*
 * Immutable pair of a non-null text and a boolean flag, set once in the constructor and exposed
 * through getters.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public class FlaggedString {
    @NonNull
    private final String text;
    private final boolean enabled;

    public FlaggedString(@NonNull String text, boolean enabled) {
        super();
        this.text = text;
        this.enabled = enabled;
    }

    @NonNull
    public String getText() {
        return this.text;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
