/*
 * Immutable holder for an ad's title, subtitle, image URL and click URL, any of which may be null.
 * Instances come only from Builder.build, because the constructor is private. build copies the
 * builder's current values, so later setter calls do not change an AdInfo already built, and one
 * builder can produce several instances.
 */
package com.yandex.mobile.ads.impl;

public final class AdInfo {

    @androidx.annotation.Nullable
    private final String title;
    @androidx.annotation.Nullable
    private final String subtitle;
    @androidx.annotation.Nullable
    private final String imageUrl;
    @androidx.annotation.Nullable
    private final String clickUrl;

    private AdInfo(@androidx.annotation.NonNull Builder builder) {
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.imageUrl = builder.imageUrl;
        this.clickUrl = builder.clickUrl;
    }

    @androidx.annotation.Nullable
    public String getTitle() {
        return title;
    }

    @androidx.annotation.Nullable
    public String getImageUrl() {
        return imageUrl;
    }

    @androidx.annotation.Nullable
    public String getSubtitle() {
        return subtitle;
    }

    @androidx.annotation.Nullable
    public String getClickUrl() {
        return clickUrl;
    }

    public static final class Builder {

        @androidx.annotation.Nullable
        private String title;
        @androidx.annotation.Nullable
        private String subtitle;
        @androidx.annotation.Nullable
        private String imageUrl;
        @androidx.annotation.Nullable
        private String clickUrl;

        @androidx.annotation.NonNull
        public Builder setTitle(@androidx.annotation.Nullable String title) {
            this.title = title;
            return this;
        }

        @androidx.annotation.NonNull
        public Builder setImageUrl(@androidx.annotation.Nullable String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        @androidx.annotation.NonNull
        public Builder setSubtitle(@androidx.annotation.Nullable String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        @androidx.annotation.NonNull
        public Builder setClickUrl(@androidx.annotation.Nullable String clickUrl) {
            this.clickUrl = clickUrl;
            return this;
        }

        /**
         * No field is checked here: unset fields stay null, and an empty builder yields an AdInfo
         * whose four getters all return null.
         */
        @androidx.annotation.NonNull
        public AdInfo build() {
            return new AdInfo(this);
        }
    }
}
