/*
 * Mutable holder for two optional FlaggedString values. Each is set and read independently, and
 * both start as null.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

public class TwoSlotPlayerHolder {

    @Nullable
    private FlaggedString first;
    @Nullable
    private FlaggedString second;

    @Nullable
    public FlaggedString getFirst() {
        return first;
    }

    @Nullable
    public FlaggedString getSecond() {
        return second;
    }

    public void setFirst(@Nullable FlaggedString first) {
        this.first = first;
    }

    public void setSecond(@Nullable FlaggedString second) {
        this.second = second;
    }

}
