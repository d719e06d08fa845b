/*
 * Immutable holder for a VAST request: a required ad break and an optional map of string
 * parameters. It is assembled through a builder whose constructor takes the ad break and passes it
 * to ArgumentValidator.
 */
package com.yandex.mobile.ads.video;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.impl.ArgumentValidator;
import com.yandex.mobile.ads.video.models.vmap.AdBreak;

import java.util.Map;

public final class VastRequestConfiguration {
    @NonNull3
    private final AdBreak adBreak;
    @Nullable2
    private final Map<String, String> parameters;

    @NonNull3
    public AdBreak getAdBreak() {
        return this.adBreak;
    }

    @Nullable2
    public Map<String, String> getParameters() {
        return this.parameters;
    }

    private VastRequestConfiguration(@NonNull3 Builder builder) {
        this.adBreak = builder.adBreak;
        this.parameters = builder.parameters;
    }

    public static final class Builder {
        @NonNull3
        private final AdBreak adBreak;
        @Nullable2
        private Map<String, String> parameters;

        public Builder(@NonNull3 AdBreak adBreak) {
            this.adBreak = adBreak;
            ArgumentValidator.validate(adBreak, "AdBreak");
        }

        @NonNull3
        public Builder setParameters(@NonNull3 Map<String, String> parameters) {
            // The map is stored by reference, not copied, so later changes by the caller show
            // through getParameters. When this is never called, getParameters returns null.
            this.parameters = parameters;
            return this;
        }

        @NonNull3
        public VastRequestConfiguration build() {
            return new VastRequestConfiguration(this);
        }
    }
}
