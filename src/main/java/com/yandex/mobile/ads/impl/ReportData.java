/*
 * Immutable holder of a report's type, block id, ad source and optional extras, filled only from
 * its nested Builder, which takes the three required strings in its constructor and the extras
 * through a chainable setter.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public final class ReportData {

    @NonNull
    private final String type;
    @NonNull
    private final String blockId;
    @NonNull
    private final String adSource;
    @Nullable
    private final Map<String, String> extras;

    /**
     * Copies the builder's fields; the extras map is kept as the same reference, so later changes
     * to that map show through getExtras.
     */
    private ReportData(@NonNull final Builder builder) {
        type = builder.type;
        blockId = builder.blockId;
        adSource = builder.adSource;
        extras = builder.extras;
    }

    @NonNull
    public String getType() {
        return type;
    }

    @NonNull
    public String getBlockId() {
        return blockId;
    }

    @NonNull
    public String getAdSource() {
        return adSource;
    }

    @Nullable
    public Map<String, String> getExtras() {
        return extras;
    }

    public static final class Builder {

        @NonNull
        private final String type;
        @NonNull
        private final String blockId;
        @NonNull
        private final String adSource;
        @Nullable
        private Map<String, String> extras;

        public Builder(@NonNull final String type, @NonNull final String blockId, @NonNull String adSource) {
            this.type = type;
            this.blockId = blockId;
            this.adSource = adSource;
        }

        @NonNull
        public Builder extras(@Nullable final Map<String, String> extras) {
            // Passing null clears any extras set before; returning this allows chained calls.
            this.extras = extras;
            return this;
        }
    }
}
