/*
 * Immutable pair of a non-null text and a boolean flag, set once in the constructor and exposed
 * through getters.
 */
package com.yandex.mobile.ads.impl;

import com.NonNull3;

public class FlaggedString {
    @NonNull3
    private final String text;
    private final boolean enabled;

    public FlaggedString(@NonNull3 String text, boolean enabled) {
        super();
        this.text = text;
        this.enabled = enabled;
    }

    @NonNull3
    public String getText() {
        return this.text;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
