/*
 * Snapshot of player state: timeline, playing and loading period ids, play flags, error, tracks,
 * parameters and positions. The constructor sets every field, and each copyWith method returns a
 * new instance with one group of values replaced, leaving the source unchanged. Four long fields
 * are public and volatile, so they can also be changed in place. updatePositionUs rewrites the
 * position and its timestamp, and getEstimatedPosition reads that pair to extrapolate the current
 * position while playing. createDummy supplies the empty starting state.
 */
package com;

import android.os.SystemClock;

import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.source.MediaSource;

import com.google.common.collect.ImmutableList;

import java.util.List;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;

public final class PlaybackInfo {
    /**
     * One shared id built around a fresh Object; createDummy uses it for both the playing and the
     * loading period, so every dummy state refers to this same instance.
     */
    public static final MediaSource.MediaPeriodId DUMMY_MEDIA_PERIOD_ID = new MediaSource.MediaPeriodId(new Object());

    public final ExoPlaybackException playbackError;
    public final PlaybackParameters playbackParameters;
    /**
     * Elapsed-realtime stamp, in milliseconds, of the last positionUs write; getEstimatedPosition
     * measures time from it, so it must be renewed whenever positionUs is replaced.
     */
    public volatile long positionUpdateTimeMs;
    public final boolean isSleeping;
    public final int playbackState;
    public final boolean isLoading;
    public final boolean playWhenReady;
    public final Timeline timeline;
    public final int playbackSuppressionReason;
    public final int playWhenReadyChangeReason;
    public final MediaSource.MediaPeriodId periodId;
    /**
     * Volatile and publicly writable; a copy takes whatever value is current when it is made.
     */
    public volatile long bufferedPositionUs;
    public final long requestedContentPositionUs;
    public final long discontinuityStartPositionUs;
    public final MediaSource.MediaPeriodId loadingMediaPeriodId;
    public final TrackGroupArray trackGroups;
    public final RenderResult trackSelectorResult;
    public final List staticMetadata;
    public volatile long totalBufferedDurationUs;
    /**
     * Last stored position in microseconds; while playing it falls behind real time, and
     * getEstimatedPosition adds the elapsed part.
     */
    public volatile long positionUs;

    /**
     * Starting state: empty timeline, the dummy id as both playing and loading period, state 1, no
     * error, not loading, empty tracks and metadata, playWhenReady false with change reason 1,
     * default parameters, and all positions and times at zero. Only the track selector result
     * comes from the caller. Because playWhenReady is false, isPlaying is false and the position
     * is not extrapolated.
     */
    public static PlaybackInfo createDummy(RenderResult emptyTrackSelectorResult) {
        MediaSource.MediaPeriodId dummyPeriodId = getDummyPeriodId();
        return new PlaybackInfo(Timeline.EMPTY, dummyPeriodId, -9223372036854775807L, 0L, 1, null, false, TrackGroupArray.EMPTY, emptyTrackSelectorResult, ImmutableList.of(), dummyPeriodId, false, 1, 0, PlaybackParameters.DEFAULT, 0L, 0L, 0L, 0L, false);
    }

    public static MediaSource.MediaPeriodId getDummyPeriodId() {
        return DUMMY_MEDIA_PERIOD_ID;
    }

    /**
     * Stores each argument as given, with no checks, so callers are responsible for the ids, lists
     * and tracks they pass being consistent.
     */
    public PlaybackInfo(Timeline timeline, MediaSource.MediaPeriodId periodId, long requestedContentPositionUs, long discontinuityStartPositionUs, int playbackState, ExoPlaybackException playbackError, boolean isLoading, TrackGroupArray trackGroups, RenderResult trackSelectorResult, List staticMetadata, MediaSource.MediaPeriodId loadingMediaPeriodId, boolean playWhenReady, int playWhenReadyChangeReason, int playbackSuppressionReason, PlaybackParameters playbackParameters, long bufferedPositionUs, long totalBufferedDurationUs, long positionUs, long positionUpdateTimeMs, boolean isSleeping) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedContentPositionUs = requestedContentPositionUs;
        this.discontinuityStartPositionUs = discontinuityStartPositionUs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelectorResult = trackSelectorResult;
        this.staticMetadata = staticMetadata;
        this.loadingMediaPeriodId = loadingMediaPeriodId;
        this.playWhenReady = playWhenReady;
        this.playWhenReadyChangeReason = playWhenReadyChangeReason;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.playbackParameters = playbackParameters;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.positionUs = positionUs;
        this.positionUpdateTimeMs = positionUpdateTimeMs;
        this.isSleeping = isSleeping;
    }

    /**
     * Saves the extrapolated position into positionUs and stamps the time as now, so the copy
     * extrapolates from this moment; the original is left as it was.
     */
    public PlaybackInfo copyWithUpdatedPosition() {
        PlaybackInfo playbackInfo = new PlaybackInfo(this.timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, getEstimatedPosition(), SystemClock.elapsedRealtime(), this.isSleeping);
        return playbackInfo;
    }

    /**
     * Replaces only isLoading; the position and timestamp carry over, so the copy estimates the
     * same position as the original.
     */
    public PlaybackInfo copyWithIsLoading(boolean isLoading) {
        PlaybackInfo playbackInfo = new PlaybackInfo(this.timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, this.playbackState, this.playbackError, isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.positionUpdateTimeMs, this.isSleeping);
        return playbackInfo;
    }

    /**
     * Replaces only the loading period; the playing period and position are unchanged.
     */
    public PlaybackInfo copyWithLoadingMediaPeriodId(MediaSource.MediaPeriodId loadingMediaPeriodId) {
        PlaybackInfo playbackInfo = new PlaybackInfo(this.timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.positionUpdateTimeMs, this.isSleeping);
        return playbackInfo;
    }

    /**
     * For jumps in the playing period or position: it replaces period, position, requested and
     * discontinuity positions, buffered duration, tracks and metadata together, and stamps the
     * time as now so extrapolation restarts from the new position. bufferedPositionUs and
     * loadingMediaPeriodId are kept.
     */
    public PlaybackInfo copyWithNewPosition(MediaSource.MediaPeriodId periodId, long positionUs, long requestedContentPositionUs, long discontinuityStartPositionUs, long totalBufferedDurationUs, TrackGroupArray trackGroups, RenderResult trackSelectorResult, List staticMetadata) {
        return new PlaybackInfo(this.timeline, periodId, requestedContentPositionUs, discontinuityStartPositionUs, this.playbackState, this.playbackError, this.isLoading, trackGroups, trackSelectorResult, staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, totalBufferedDurationUs, positionUs, SystemClock.elapsedRealtime(), this.isSleeping);
    }

    /**
     * These three values, together with playbackState, decide isPlaying, so changing them can
     * switch position extrapolation on or off in the copy.
     */
    public PlaybackInfo copyWithPlayWhenReady(boolean playWhenReady, int playWhenReadyChangeReason, int playbackSuppressionReason) {
        PlaybackInfo playbackInfo = new PlaybackInfo(this.timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, playWhenReady, playWhenReadyChangeReason, playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.positionUpdateTimeMs, this.isSleeping);
        return playbackInfo;
    }

    /**
     * Replaces only the error; a null argument yields a copy with no error.
     */
    public PlaybackInfo copyWithPlaybackError(ExoPlaybackException playbackError) {
        PlaybackInfo playbackInfo = new PlaybackInfo(this.timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, this.playbackState, playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.positionUpdateTimeMs, this.isSleeping);
        return playbackInfo;
    }

    public PlaybackInfo copyWithPlaybackParameters(PlaybackParameters playbackParameters) {
        PlaybackInfo playbackInfo = new PlaybackInfo(this.timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.positionUpdateTimeMs, this.isSleeping);
        return playbackInfo;
    }

    /**
     * The state takes part in isPlaying, so a copy may start or stop extrapolating.
     */
    public PlaybackInfo copyWithPlaybackState(int playbackState) {
        PlaybackInfo playbackInfo = new PlaybackInfo(this.timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.positionUpdateTimeMs, this.isSleeping);
        return playbackInfo;
    }

    /**
     * Replaces only isSleeping; the other fields are carried over as they are.
     */
    public PlaybackInfo copyWithSleeping(boolean isSleeping) {
        PlaybackInfo playbackInfo = new PlaybackInfo(this.timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.positionUpdateTimeMs, isSleeping);
        return playbackInfo;
    }

    /**
     * Swaps the timeline but keeps the period ids and positions as they were.
     */
    public PlaybackInfo copyWithTimeline(Timeline timeline) {
        PlaybackInfo playbackInfo = new PlaybackInfo(timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.positionUpdateTimeMs, this.isSleeping);
        return playbackInfo;
    }

    /**
     * When not playing, the stored position is exact and is returned unchanged.
     */
    public long getEstimatedPosition() {
        if (!isPlaying()) {
            return this.positionUs;
        }
        long j;
        long j2;
        // Re-read until the position and its update time belong to the same update
        do {
            j = this.positionUpdateTimeMs;
            j2 = this.positionUs;
        } while (j != this.positionUpdateTimeMs);
        // Elapsed time scaled by speed is added to the millisecond value of the stored position.
        // For example, a position stamped at 10,000 ms and read at 12,000 ms with speed 1.5 moves
        // forward 3,000 ms.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        return ValueUtil.msToUs(ValueUtil.usToMs(j2) + ((long) ((elapsedRealtime - j) * this.playbackParameters.speed)));
    }

    /**
     * Playing needs state 3, playWhenReady set and suppression reason 0; any other combination
     * freezes the estimated position.
     */
    public boolean isPlaying() {
        return this.playbackState == 3 && this.playWhenReady && this.playbackSuppressionReason == 0;
    }

    /**
     * Changes this instance in place for everyone who holds it. It writes the position and then
     * its timestamp, and getEstimatedPosition rechecks the timestamp to notice an update that
     * lands during its read.
     */
    public void updatePositionUs(long positionUs) {
        this.positionUs = positionUs;
        this.positionUpdateTimeMs = SystemClock.elapsedRealtime();
    }
}
