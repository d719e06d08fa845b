/*
 * An immutable set of the control views placed over a video ad, assembled through the nested
 * Builder. The container is required when the Builder is created. Every other view is optional and
 * stays null unless its setter is called with a value. build copies the builder's current fields
 * into a new holder, so setter calls made afterwards on the same builder do not change holders
 * already built. One builder can therefore produce several holders with different views.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.video.playback.view.VideoAdControlsContainer;

/**
 * Holds the views which are placed in a video ad.
 */

public final class VideoAdControlsHolder {

    /**
     * The only view guaranteed to be set; callers must null-check the result of every other
     * getter.
     */
    @NonNull
    private final VideoAdControlsContainer controlsContainer;

    @Nullable
    private final View skipView;
    @Nullable
    private final CountdownView countdownView;
    @Nullable
    private final ProgressBar progressBar;
    @Nullable
    private final View muteView;
    @Nullable
    private final ImageView iconView;

    /**
     * The constructor is private, so instances come only from Builder.build. Each field is copied
     * from the builder at the moment of that call.
     */
    private VideoAdControlsHolder(@NonNull final VideoAdControlsHolder.Builder builder) {
        controlsContainer = builder.controlsContainer;
        skipView = builder.skipView;
        countdownView = builder.countdownView;
        progressBar = builder.progressBar;
        muteView = builder.muteView;
        iconView = builder.iconView;
    }

    @NonNull
    public VideoAdControlsContainer getControlsContainer() {
        return controlsContainer;
    }

    /**
     * Returns null when setSkipView was never called or was called with null.
     */
    @Nullable
    public View getSkipView() {
        return skipView;
    }

    @Nullable
    public CountdownView getCountdownView() {
        return countdownView;
    }

    @Nullable
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Nullable
    public View getMuteView() {
        return muteView;
    }

    @Nullable
    public ImageView getIconView() {
        return iconView;
    }

    /**
     * Builder class to build VideoAdControlsHolders.
     */
    public static class Builder {

        /**
         * Fixed for the builder's lifetime; the optional views below may be replaced any number of
         * times before build.
         */
        @NonNull
        private final VideoAdControlsContainer controlsContainer;
        @Nullable
        private View skipView;
        @Nullable
        private CountdownView countdownView;
        @Nullable
        private ProgressBar progressBar;
        @Nullable
        private View muteView;
        @Nullable
        private ImageView iconView;

        /**
         * No null check is made here; only the annotation marks the container as required.
         */
        public Builder(@NonNull final VideoAdControlsContainer controlsContainer) {
            this.controlsContainer = controlsContainer;
        }

        /**
         * Add SkipView to holder.
         *
         * @param skipView instance of SkipView.
         * @return instance of VideoAdControlsHolders#Builder.
         */

        @NonNull
        public Builder setSkipView(@Nullable final View skipView) {
            // Passing null clears a view set earlier. Each setter returns the same builder for
            // chaining, and the last call for a view wins.
            this.skipView = skipView;
            return this;
        }

        /**
         * Add MuteView to holder.
         *
         * @param muteView instance of MuteView.
         * @return instance of VideoAdControlsHolders#Builder.
         */
        @NonNull
        public Builder setMuteView(@Nullable final View muteView) {
            this.muteView = muteView;
            return this;
        }

        /**
         * Add CountdownView to holder.
         *
         * @param countdownView instance of CountdownView.
         * @return instance of VideoAdControlsHolders#Builder.
         */

        @NonNull
        public Builder setCountdownView(@Nullable final CountdownView countdownView) {
            // Like the other setters, this only records the view; nothing is attached or validated
            // until the holder is used.
            this.countdownView = countdownView;
            return this;
        }

        /**
         * Add ProgressBar to holder.
         *
         * @param progressBar instance of ProgressBar.
         * @return instance of VideoAdControlsHolders#Builder.
         */
        @NonNull
        public Builder setProgressBar(@Nullable final ProgressBar progressBar) {
            this.progressBar = progressBar;
            return this;
        }

        /**
         * Add IconView to holder.
         *
         * @param iconView instance of IconView.
         * @return instance of VideoAdControlsHolders#Builder.
         */

        @NonNull
        public Builder setIconView(@Nullable final ImageView iconView) {
            this.iconView = iconView;
            return this;
        }

        /**
         * Builds the holder.
         *
         * @return instance of VideoAdControlsHolders.
         */

        @NonNull
        public VideoAdControlsHolder build() {
            // Each call makes a separate holder from the builder's state at that moment.
            return new VideoAdControlsHolder(this);
        }

    }

}
