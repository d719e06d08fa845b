/*
 * Holds a fixed set of ad playback and request options that can only be made through the nested
 * AdConfigBuilder, because the constructor is private. Callers chain setters on the builder in any
 * order and then call build, which copies every builder field into a final field of a new
 * AdConfig2. An option whose setter is never called keeps its Java default: false or zero for
 * primitives, null for boxed and object types. equals and hashCode both cover every field, so two
 * configs built from the same settings behave as the same key in maps and sets.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Every field is final, so an instance never changes after build; only the objects behind
 * extraPayload and targeting are shared with the builder that made it.
 */
public class AdConfig2 {

    private final boolean autoPlay;
    /**
     * Boxed so that null can stand for a value the builder never received, which stays distinct
     * from an explicit zero.
     */
    @Nullable
    private final Integer skipOffset;

    @Nullable
    private final Integer preloadCount;

    @Nullable
    private final Long timeoutMillis;

    /**
     * Plain int, so it is 0 unless set, and the builder accepts negative values without any check.
     */
    private final int retryCount;

    /**
     * Defaults to 0 when unset; it is the only long that hashCode has to fold into an int before
     * mixing.
     */
    private final long startTimeMillis;

    @Nullable
    private final String userAgent;

    private final boolean muted;
    private final boolean looping;

    private final boolean fullscreen;

    private final boolean skippable;

    private final boolean showControls;

    /**
     * Has three states: true, false, or null when left unset. equals treats null as equal only to
     * another null, never to false.
     */
    @Nullable
    private final Boolean trackEvents;

    @Nullable
    private final String placementId;

    @Nullable
    private final Boolean enabled;

    private final boolean preferHd;

    private final boolean allowSeek;

    @Nullable
    private final Boolean debugMode;

    private final boolean prefetch;

    private final boolean nativeRender;

    private final boolean logEvents;

    private final boolean keepScreenOn;

    private final boolean repeatAd;

    private final boolean dismissible;

    private final boolean rewardable;

    private final boolean consentRequired;

    private final boolean landscapeOnly;

    private final boolean forceReload;

    /**
     * The constructor stores the builder's reference as is, so the config and the builder point to
     * the same AdExtras object.
     */
    @Nullable
    private final AdExtras extraPayload;

    @Nullable
    private final AdTargeting targeting;

    /**
     * Reads each builder field exactly once, so changing the builder afterwards does not alter
     * this instance. The two object fields at the end are an exception, because they still refer
     * to whatever objects the builder held.
     */
    private AdConfig2(@NonNull AdConfigBuilder builder) {
        skipOffset = builder.skipOffset;
        preloadCount = builder.preloadCount;
        timeoutMillis = builder.timeoutMillis;
        autoPlay = builder.autoPlay;
        retryCount = builder.retryCount;
        startTimeMillis = builder.startTimeMillis;
        userAgent = builder.userAgent;
        muted = builder.muted;
        looping = builder.looping;
        fullscreen = builder.fullscreen;
        skippable = builder.skippable;
        showControls = builder.showControls;
        trackEvents = builder.trackEvents;
        placementId = builder.placementId;
        enabled = builder.enabled;
        preferHd = builder.preferHd;
        allowSeek = builder.allowSeek;
        debugMode = builder.debugMode;
        prefetch = builder.prefetch;
        nativeRender = builder.nativeRender;
        logEvents = builder.logEvents;
        keepScreenOn = builder.keepScreenOn;
        repeatAd = builder.repeatAd;
        dismissible = builder.dismissible;
        rewardable = builder.rewardable;
        consentRequired = builder.consentRequired;
        landscapeOnly = builder.landscapeOnly;
        forceReload = builder.forceReload;
        extraPayload = builder.extraPayload;
        targeting = builder.targeting;
    }

    /**
     * Returns null, not false, when debug mode was never set, so unboxing the result without a
     * null check throws NullPointerException.
     */
    @Nullable
    public Boolean getDebugMode() {
        return debugMode;
    }

    @Nullable
    public Boolean getTrackEvents() {
        return trackEvents;
    }

    public boolean isRewardable() {
        return rewardable;
    }

    public boolean isConsentRequired() {
        return consentRequired;
    }

    @Nullable
    public Long getTimeoutMillis() {
        return timeoutMillis;
    }

    /**
     * Returns 0 when setRetryCount was never called.
     */
    public int getRetryCount() {
        return retryCount;
    }

    @Nullable
    public Integer getSkipOffset() {
        return skipOffset;
    }

    @Nullable
    public AdTargeting getTargeting() {
        return targeting;
    }

    @Nullable
    public AdExtras getExtraPayload() {
        return extraPayload;
    }

    /**
     * Compares every field, using != for primitives and a null-aware equals for boxed and object
     * fields. It returns false at the first difference, so the order of the checks affects only
     * speed, never the result.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same runtime class rather than instanceof. Because the class is not
        // final, an instance of any subclass never equals a plain AdConfig2, in either direction.
        if (o == null || AdConfig2.class != o.getClass()) {
            return false;
        }

        AdConfig2 adConfig = (AdConfig2) o;

        // Null-aware pattern used for every nullable field: two nulls match, a null never matches
        // a non-null, and otherwise Integer.equals compares values, so 5 equals 5 even when the
        // two Integer objects are distinct.
        if (preloadCount != null ? !preloadCount.equals(adConfig.preloadCount)
                : adConfig.preloadCount != null) {
            return false;
        }
        if (skipOffset != null ? !skipOffset.equals(adConfig.skipOffset)
                : adConfig.skipOffset != null) {
            return false;
        }
        // Start times must match to the millisecond. Configs built a moment apart with different
        // times are never equal.
        if (startTimeMillis != adConfig.startTimeMillis) {
            return false;
        }
        if (autoPlay != adConfig.autoPlay) {
            return false;
        }
        if (retryCount != adConfig.retryCount) {
            return false;
        }
        if (muted != adConfig.muted) {
            return false;
        }
        if (looping != adConfig.looping) {
            return false;
        }
        if (fullscreen != adConfig.fullscreen) {
            return false;
        }
        if (skippable != adConfig.skippable) {
            return false;
        }
        if (showControls != adConfig.showControls) {
            return false;
        }
        if (preferHd != adConfig.preferHd) {
            return false;
        }
        if (allowSeek != adConfig.allowSeek) {
            return false;
        }
        if (prefetch != adConfig.prefetch) {
            return false;
        }
        if (nativeRender != adConfig.nativeRender) {
            return false;
        }
        if (logEvents != adConfig.logEvents) {
            return false;
        }
        if (keepScreenOn != adConfig.keepScreenOn) {
            return false;
        }
        if (repeatAd != adConfig.repeatAd) {
            return false;
        }
        if (dismissible != adConfig.dismissible) {
            return false;
        }
        if (rewardable != adConfig.rewardable) {
            return false;
        }
        if (consentRequired != adConfig.consentRequired) {
            return false;
        }
        if (landscapeOnly != adConfig.landscapeOnly) {
            return false;
        }
        if (forceReload != adConfig.forceReload) {
            return false;
        }
        if (timeoutMillis != null ? !timeoutMillis.equals(adConfig.timeoutMillis)
                : adConfig.timeoutMillis != null) {
            return false;
        }
        if (debugMode != null ? !debugMode.equals(adConfig.debugMode)
                : adConfig.debugMode != null) {
            return false;
        }
        if (trackEvents != null ? !trackEvents.equals(adConfig.trackEvents)
                : adConfig.trackEvents != null) {
            return false;
        }
        if (userAgent != null ? !userAgent.equals(adConfig.userAgent)
                : adConfig.userAgent != null) {
            return false;
        }
        if (placementId != null ? !placementId.equals(adConfig.placementId)
                : adConfig.placementId != null) {
            return false;
        }
        // Relies on AdExtras and AdTargeting overriding equals. If they do not, Object.equals
        // applies, and two configs match here only when they share the same instance.
        if (extraPayload != null ? !extraPayload.equals(adConfig.extraPayload)
                : adConfig.extraPayload != null) {
            return false;
        }
        if (targeting != null ? !targeting.equals(adConfig.targeting)
                : adConfig.targeting != null) {
            return false;
        }
        // The last nullable field is folded into the return value instead of an early return,
        // using the same null-aware rule.
        return enabled != null ? enabled.equals(adConfig.enabled) : adConfig.enabled == null;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    @Nullable
    public String getUserAgent() {
        return userAgent;
    }

    @Nullable
    public Integer getPreloadCount() {
        return preloadCount;
    }

    /**
     * Must stay consistent with equals: a field added to one method must be added to the other, or
     * equal configs could produce different hashes.
     */
    @Override
    public int hashCode() {
        // Folds the 64-bit time into 32 bits by XORing its high half into its low half. For
        // example, 0x1_0000_0005 gives 0x5 ^ 0x1 = 4.
        int result = (int) (startTimeMillis ^ (startTimeMillis >>> 32));
        // Each step multiplies the running value by 31 and adds the next field's hash, wrapping
        // silently on int overflow. Null fields add 0 and booleans add 1 or 0, so the order of
        // these lines changes the hash values but not the match with equals.
        result = 31 * result + (skipOffset != null ? skipOffset.hashCode() : 0);
        result = 31 * result + (preloadCount != null ? preloadCount.hashCode() : 0);
        result = 31 * result + (autoPlay ? 1 : 0);
        result = 31 * result + retryCount;
        result = 31 * result + (muted ? 1 : 0);
        result = 31 * result + (looping ? 1 : 0);
        result = 31 * result + (fullscreen ? 1 : 0);
        result = 31 * result + (skippable ? 1 : 0);
        result = 31 * result + (showControls ? 1 : 0);
        result = 31 * result + (preferHd ? 1 : 0);
        result = 31 * result + (allowSeek ? 1 : 0);
        result = 31 * result + (prefetch ? 1 : 0);
        result = 31 * result + (nativeRender ? 1 : 0);
        result = 31 * result + (logEvents ? 1 : 0);
        result = 31 * result + (keepScreenOn ? 1 : 0);
        result = 31 * result + (repeatAd ? 1 : 0);
        result = 31 * result + (dismissible ? 1 : 0);
        result = 31 * result + (rewardable ? 1 : 0);
        result = 31 * result + (consentRequired ? 1 : 0);
        result = 31 * result + (landscapeOnly ? 1 : 0);
        result = 31 * result + (forceReload ? 1 : 0);
        result = 31 * result + (timeoutMillis != null ? timeoutMillis.hashCode() : 0);
        result = 31 * result + (debugMode != null ? debugMode.hashCode() : 0);
        result = 31 * result + (trackEvents != null ? trackEvents.hashCode() : 0);
        result = 31 * result + (userAgent != null ? userAgent.hashCode() : 0);
        result = 31 * result + (placementId != null ? placementId.hashCode() : 0);
        result = 31 * result + (extraPayload != null ? extraPayload.hashCode() : 0);
        result = 31 * result + (enabled != null ? enabled.hashCode() : 0);
        result = 31 * result + (targeting != null ? targeting.hashCode() : 0);
        return result;
    }

    @Nullable
    public String getPlacementId() {
        return placementId;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isShowControls() {
        return showControls;
    }

    public boolean isForceReload() {
        return forceReload;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isLooping() {
        return looping;
    }

    public boolean isLandscapeOnly() {
        return landscapeOnly;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isRepeatAd() {
        return repeatAd;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    public boolean isNativeRender() {
        return nativeRender;
    }

    public boolean isPrefetch() {
        return prefetch;
    }

    public boolean isSkippable() {
        return skippable;
    }

    @Nullable
    public Boolean getEnabled() {
        return enabled;
    }

    public boolean isPreferHd() {
        return preferHd;
    }

    public boolean isLogEvents() {
        return logEvents;
    }

    public boolean isKeepScreenOn() {
        return keepScreenOn;
    }

    public boolean isAllowSeek() {
        return allowSeek;
    }

    /**
     * Builder for {@link AdConfig2}.
     */
    public static class AdConfigBuilder {

        /**
         * All builder fields start at Java defaults, and build passes those defaults through
         * unchanged for every option the caller never set.
         */
        @Nullable
        private Integer skipOffset;
        @Nullable
        private Integer preloadCount;
        @Nullable
        private Boolean trackEvents;
        @Nullable
        private Long timeoutMillis;
        private boolean autoPlay;
        private boolean muted;
        private boolean looping;
        private boolean landscapeOnly;
        private boolean fullscreen;
        private boolean repeatAd;
        private boolean dismissible;
        private int retryCount;
        private boolean nativeRender;
        private long startTimeMillis;
        @Nullable
        private String userAgent;
        @Nullable
        private String placementId;
        @Nullable
        private AdExtras extraPayload;
        @Nullable
        private AdTargeting targeting;
        private boolean prefetch;
        private boolean skippable;
        private boolean showControls;
        private boolean preferHd;
        @Nullable
        private Boolean enabled;
        private boolean allowSeek;
        private boolean logEvents;
        private boolean keepScreenOn;
        private boolean forceReload;
        @Nullable
        private Boolean debugMode;
        private boolean rewardable;
        private boolean consentRequired;

        /**
         * Every setter stores its argument as given, without validation, and returns this so calls
         * can be chained. Calling a setter twice keeps only the last value.
         */
        @NonNull
        public AdConfigBuilder setPreloadCount(@Nullable Integer preloadCount) {
            this.preloadCount = preloadCount;
            return this;
        }

        @NonNull
        public AdConfigBuilder setTrackEvents(@Nullable Boolean trackEvents) {
            this.trackEvents = trackEvents;
            return this;
        }

        @NonNull
        public AdConfigBuilder setMuted(boolean muted){
            this.muted = muted;
            return this;
        }

        @NonNull
        public AdConfigBuilder setLooping(boolean loopAd){
            this.looping = loopAd;
            return this;
        }

        @NonNull
        public AdConfigBuilder setLandscapeOnly(boolean landscapeOnly) {
            this.landscapeOnly = landscapeOnly;
            return this;
        }

        @NonNull
        public AdConfigBuilder setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
            return this;
        }

        @NonNull
        public AdConfigBuilder setRepeatAd(boolean repeatLastAd) {
            this.repeatAd = repeatLastAd;
            return this;
        }

        @NonNull
        public AdConfigBuilder setDismissible(boolean dismissible) {
            this.dismissible = dismissible;
            return this;
        }

        @NonNull
        public AdConfigBuilder setNativeRender(boolean nativeRender) {
            this.nativeRender = nativeRender;
            return this;
        }

        @NonNull
        public AdConfigBuilder setPrefetch(boolean prefetch) {
            this.prefetch = prefetch;
            return this;
        }

        /**
         * The argument named canClose is stored in the skippable field.
         */
        @NonNull
        public AdConfigBuilder setSkippable(boolean canClose) {
            this.skippable = canClose;
            return this;
        }

        @NonNull
        public AdConfigBuilder setPreferHd(boolean preferHd) {
            this.preferHd = preferHd;
            return this;
        }

        @NonNull
        public AdConfigBuilder setLogEvents(boolean logEvents) {
            this.logEvents = logEvents;
            return this;
        }

        @NonNull
        public AdConfigBuilder setKeepScreenOn(boolean keepScreenOn) {
            this.keepScreenOn = keepScreenOn;
            return this;
        }

        @NonNull
        public AdConfigBuilder setAllowSeek(boolean allowSeek) {
            this.allowSeek = allowSeek;
            return this;
        }

        @NonNull
        public AdConfigBuilder setRewardable(boolean rewardable) {
            this.rewardable = rewardable;
            return this;
        }

        @NonNull
        public AdConfigBuilder setConsentRequired(boolean consentRequired) {
            this.consentRequired = consentRequired;
            return this;
        }

        /**
         * Passing null clears an offset that was set earlier, returning the field to its unset
         * state.
         */
        @NonNull
        public AdConfigBuilder setSkipOffset(@Nullable Integer skipOffset) {
            this.skipOffset = skipOffset;
            return this;
        }

        @NonNull
        public AdConfigBuilder setPlacementId(@Nullable String placementId) {
            this.placementId = placementId;
            return this;
        }

        @NonNull
        public AdConfigBuilder setForceReload(boolean forceReload) {
            this.forceReload = forceReload;
            return this;
        }

        @NonNull
        public AdConfigBuilder setTimeoutMillis(@Nullable Long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        @NonNull
        public AdConfigBuilder setShowControls(boolean showControls) {
            this.showControls = showControls;
            return this;
        }

        @NonNull
        public AdConfigBuilder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        @NonNull
        public AdConfigBuilder setDebugMode(@Nullable Boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        /**
         * Stores any int, including negative values, without a range check.
         */
        @NonNull
        public AdConfigBuilder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        /**
         * The argument is stored as is; nothing here reads the clock.
         */
        @NonNull
        public AdConfigBuilder setStartTimeMillis(long startMillis) {
            this.startTimeMillis = startMillis;
            return this;
        }

        @NonNull
        public AdConfigBuilder setUserAgent(@Nullable String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        @NonNull
        public AdConfigBuilder setEnabled(@Nullable Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        @NonNull
        public AdConfigBuilder setExtraPayload(@Nullable AdExtras adExtras) {
            this.extraPayload = adExtras;
            return this;
        }

        @NonNull
        public AdConfigBuilder setTargeting(@Nullable AdTargeting targeting) {
            this.targeting = targeting;
            return this;
        }

        /**
         * Constructs a new AdConfig2 with the current AdConfigBuilder configuration.
         * @return AdConfig2
         */
        @NonNull
        public AdConfig2 build() {
            // Each call creates a new instance, so one builder can produce several configs. Two
            // configs built with no setter calls in between are equal under equals.
            return new AdConfig2(this);
        }

    }
}
