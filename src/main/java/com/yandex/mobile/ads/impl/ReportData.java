/*
 * Immutable holder of a report's type, block id, ad source and optional extras, filled only from
 * its nested Builder, which takes the three required strings in its constructor and the extras
 * through a chainable setter.
 */
package com.yandex.mobile.ads.impl;

import com.NonNull3;
import com.Nullable2;

import java.util.Map;

public final class ReportData {

    @NonNull3
    private final String type;
    @NonNull3
    private final String blockId;
    @NonNull3
    private final String adSource;
    @Nullable2
    private final Map<String, String> extras;

    /**
     * Copies the builder's fields; the extras map is kept as the same reference, so later changes
     * to that map show through getExtras.
     */
    private ReportData(@NonNull3 final Builder builder) {
        type = builder.type;
        blockId = builder.blockId;
        adSource = builder.adSource;
        extras = builder.extras;
    }

    @NonNull3
    public String getType() {
        return type;
    }

    @NonNull3
    public String getBlockId() {
        return blockId;
    }

    @NonNull3
    public String getAdSource() {
        return adSource;
    }

    @Nullable2
    public Map<String, String> getExtras() {
        return extras;
    }

    public static final class Builder {

        @NonNull3
        private final String type;
        @NonNull3
        private final String blockId;
        @NonNull3
        private final String adSource;
        @Nullable2
        private Map<String, String> extras;

        public Builder(@NonNull3 final String type, @NonNull3 final String blockId, @NonNull3 String adSource) {
            this.type = type;
            this.blockId = blockId;
            this.adSource = adSource;
        }

        @NonNull3
        public Builder extras(@Nullable2 final Map<String, String> extras) {
            // Passing null clears any extras set before; returning this allows chained calls.
            this.extras = extras;
            return this;
        }
    }
}
