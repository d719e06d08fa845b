/*
 * Immutable holder for an ad's title, subtitle, image URL and click URL, any of which may be null.
 * Instances come only from Builder.build, because the constructor is private. build copies the
 * builder's current values, so later setter calls do not change an AdInfo already built, and one
 * builder can produce several instances.
 */
package com.yandex.mobile.ads.impl;

public final class AdInfo {

    @com.Nullable
    private final String title;
    @com.Nullable
    private final String subtitle;
    @com.Nullable
    private final String imageUrl;
    @com.Nullable
    private final String clickUrl;

    private AdInfo(@com.NonNull Builder builder) {
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.imageUrl = builder.imageUrl;
        this.clickUrl = builder.clickUrl;
    }

    @com.Nullable
    public String getTitle() {
        return title;
    }

    @com.Nullable
    public String getImageUrl() {
        return imageUrl;
    }

    @com.Nullable
    public String getSubtitle() {
        return subtitle;
    }

    @com.Nullable
    public String getClickUrl() {
        return clickUrl;
    }

    public static final class Builder {

        @com.Nullable
        private String title;
        @com.Nullable
        private String subtitle;
        @com.Nullable
        private String imageUrl;
        @com.Nullable
        private String clickUrl;

        @com.NonNull
        public Builder setTitle(@com.Nullable String title) {
            this.title = title;
            return this;
        }

        @com.NonNull
        public Builder setImageUrl(@com.Nullable String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        @com.NonNull
        public Builder setSubtitle(@com.Nullable String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        @com.NonNull
        public Builder setClickUrl(@com.Nullable String clickUrl) {
            this.clickUrl = clickUrl;
            return this;
        }

        /**
         * No field is checked here: unset fields stay null, and an empty builder yields an AdInfo
         * whose four getters all return null.
         */
        @com.NonNull
        public AdInfo build() {
            return new AdInfo(this);
        }
    }
}
