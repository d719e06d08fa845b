/*
 * Immutable description of an adapter: its version, network name and network SDK version, each of
 * which may be null. Instances are made only through Builder, whose setters chain and fill the
 * fields. build copies the builder's current values, so any field that was never set stays null.
 */
package com.yandex.mobile.ads.mediation.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MediatedAdapterInfo {

    @Nullable
    private final String adapterVersion;
    @Nullable
    private final String networkName;
    @Nullable
    private final String networkSdkVersion;

    /**
     * Values are copied at construction, so changing the builder afterwards does not alter an
     * instance already built.
     */
    private MediatedAdapterInfo(@NonNull Builder b) {
        this.adapterVersion = b.adapterVersion;
        this.networkName = b.networkName;
        this.networkSdkVersion = b.networkSdkVersion;
    }

    @Nullable
    public String getAdapterVersion() {
        return adapterVersion;
    }

    @Nullable
    public String getNetworkName() {
        return networkName;
    }

    @Nullable
    public String getNetworkSdkVersion() {
        return networkSdkVersion;
    }

    /**
     * Each build call returns a new, independent snapshot of the fields set so far.
     */
    public static final class Builder {

        @Nullable
        private String adapterVersion;
        @Nullable
        private String networkName;
        @Nullable
        private String networkSdkVersion;

        @NonNull
        public Builder setAdapterVersion(@NonNull String adapterVersion) {
            this.adapterVersion = adapterVersion;
            return this;
        }

        @NonNull
        public Builder setNetworkName(@NonNull String networkName) {
            this.networkName = networkName;
            return this;
        }

        @NonNull
        public Builder setNetworkSdkVersion(@NonNull String networkSdkVersion) {
            this.networkSdkVersion = networkSdkVersion;
            return this;
        }

        @NonNull
        public MediatedAdapterInfo build() {
            return new MediatedAdapterInfo(this);
        }

    }

}
