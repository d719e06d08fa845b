/*
 * Media source for one URI that hands out periods reading it progressively. It publishes a
 * single-period timeline with the duration, readiness and seekability it currently knows. The
 * factory supplies the data source factory, the track provider, a default load-error policy and a
 * fixed DRM manager. updateTimeline republishes only when one of the three facts changes.
 * setSourceInfo must run before createPeriod for its listener to be attached to new data sources,
 * and releaseSource releases the DRM manager prepared there.
 */
package com.yandex.mobile.ads.impl;

import android.net.Uri;

import java.io.IOException;

import com.Nullable2;

/**
 * Media source that loads media from a {@link Uri}.
 */
public final class ProgressiveMediaSource2 extends BaseMediaSource implements ProgressiveMediaPeriod.Listener {

    /**
     * Factory for creating {@link ProgressiveMediaSource2} instances from media URIs.
     */
    public static final class Factory {

        private final ListenerRegistry.Factory dataSourceFactory;

        private TrackProvider extractorsFactory;
        private LoadErrorHandlingPolicy loadErrorHandlingPolicy;

        public Factory(
            final ListenerRegistry.Factory dataSourceFactory,
            final TrackProvider extractorsFactory
        ) {
            this.dataSourceFactory = dataSourceFactory;
            this.extractorsFactory = extractorsFactory;
            this.loadErrorHandlingPolicy = new DefaultLoadErrorPolicy();
        }

        /**
         * Every source made here gets no cache key or tag, and 1048576 as its continue-loading
         * interval, which is passed on to each period it creates.
         */
        public MediaPeriodFactory createMediaSource(final Uri uri) {
            return new ProgressiveMediaSource2(
                uri,
                dataSourceFactory,
                extractorsFactory,
                DrmSessionManager.DUMMY,
                loadErrorHandlingPolicy,
                null,
                1048576,
                null);
        }

    }

    private final Uri mediaUri;
    private final ListenerRegistry.Factory dataSourceFactory;
    private final TrackProvider allocatorFactory;
    private final DrmSessionManager<?> drmSessionManager;
    private final LoadErrorHandlingPolicy loadErrorPolicy;
    private final @Nullable2
    String customCacheKey;
    private final int continueLoadingCheckInterval;
    private final @Nullable2
    Object tag;

    private boolean sourceInfoReady;

    private boolean sourceSeekable;

    /**
     * Starts at the same sentinel that updateTimeline treats as an unknown duration. The first
     * published timeline carries that sentinel until a period reports a real value.
     */
    private long sourceTimeUs;

    /**
     * Listener added to every data source that createPeriod makes; it stays null until
     * setSourceInfo is called.
     */
    private @Nullable2
    ListenerCallback sourceInfo;

    public ProgressiveMediaSource2(
        final Uri mediaUri,
        final ListenerRegistry.Factory dataSourceFactory,
        final TrackProvider allocatorFactory,
        final DrmSessionManager<?> drmSessionManager,
        final LoadErrorHandlingPolicy loadErrorPolicy,
        final @Nullable2
        String customCacheKey,
        final int continueLoadingCheckInterval,
        final @Nullable2
        Object tag
    ) {
        this.mediaUri = mediaUri;
        this.dataSourceFactory = dataSourceFactory;
        this.allocatorFactory = allocatorFactory;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorPolicy = loadErrorPolicy;
        this.customCacheKey = null;
        this.continueLoadingCheckInterval = continueLoadingCheckInterval;
        this.sourceTimeUs = -9223372036854775807L;
        this.tag = null;
    }

    @Override
    public void setSourceInfo(@Nullable2 final ListenerCallback sourceInfo) {
        this.sourceInfo = sourceInfo;
        // The DRM manager is prepared before anything is published. An initial timeline is always
        // published here, even when nothing is known yet.
        drmSessionManager.prepare();
        notifySourceInfoRefreshed(sourceTimeUs, sourceInfoReady, sourceSeekable);
    }

    @Override
    public void releaseSource() {
        drmSessionManager.release();
    }

    @Override
    public void maybeThrowSourceInfoError() throws IOException {
        // Do nothing.
    }

    public void updateTimeline(
        final long sourceTimeUs,
        final boolean sourceInfoReady,
        final boolean sourceSeekable
    ) {
        // If we already have the duration from a previous source info refresh, use it.
        final long newSourceTimeUs =
            sourceTimeUs == -9223372036854775807L ? this.sourceTimeUs : sourceTimeUs;
        if (this.sourceTimeUs == newSourceTimeUs
            && this.sourceInfoReady == sourceInfoReady
            && this.sourceSeekable == sourceSeekable) {
            // Suppress no-op source info changes.
            return;
        }
        // Publishing also stores the new values. For example, after publishing 5000000
        // microseconds, ready and seekable, a later report with the sentinel and the same flags is
        // suppressed.
        notifySourceInfoRefreshed(newSourceTimeUs, sourceInfoReady, sourceSeekable);
    }

    @Override
    public MediaSourceKey createPeriod(
        final MediaPeriodFactory.MediaPeriodId id, final Allocator allocator, final long startTimeUs
    ) {
        // Each period gets its own data source. The listener is attached only if setSourceInfo has
        // already run, so periods created earlier do not gain it later.
        final ListenerRegistry dataSource = dataSourceFactory.create();
        if (sourceInfo != null) {
            dataSource.addListener(sourceInfo);
        }
        // The period receives this source as its ProgressiveMediaPeriod.Listener, along with the
        // tracks from the track provider and the shared DRM manager.
        return new ProgressiveMediaPeriod(
            mediaUri,
            dataSource,
            allocatorFactory.getTracks(),
            drmSessionManager,
            loadErrorPolicy,
            createEventDispatcher(id),
            this,
            allocator,
            customCacheKey,
            continueLoadingCheckInterval);
    }

    /**
     * The cast assumes the period came from createPeriod of this kind of source.
     */
    @Override
    public void releasePeriod(final MediaSourceKey mediaPeriod) {
        ((ProgressiveMediaPeriod) mediaPeriod).release();
    }

    private void notifySourceInfoRefreshed(
        final long sourceTimeUs, final boolean sourceInfoReady, final boolean sourceSeekable
    ) {
        this.sourceTimeUs = sourceTimeUs;
        this.sourceInfoReady = sourceInfoReady;
        this.sourceSeekable = sourceSeekable;
        // The timeline is rebuilt only from the values just stored, with the same duration passed
        // twice and the tag attached.
        refreshSourceInfo(
            new SinglePeriodTimeline(
                this.sourceTimeUs,
                this.sourceTimeUs,
                0,
                0,
                this.sourceInfoReady,
                false,
                this.sourceSeekable,
                null,
                tag));
    }

}
