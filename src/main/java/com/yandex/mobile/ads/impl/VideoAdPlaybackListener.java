/*
 * Turns video ad player callbacks into tracking, progress updates and reports. wasPlaying records
 * whether playback has been counted as started. The start and playing callbacks set it only while
 * the visibility checker reports the ad visible, resume sets it again after a pause during counted
 * playback, and completion, pause and stop clear it. Those
 * three callbacks also stop the progress dispatcher and detach the player's listener, while start
 * and playing restart the dispatcher. Every callback also forwards to the event reporter with the
 * adPlayer key.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VideoAdPlaybackListener implements AdPlayerListener {

    @NonNull
    private final CacheKey adPlayer;

    @NonNull
    private final PlaybackTracker adController;

    @NonNull
    private final PlaybackProgressDispatcher playbackController;

    @NonNull
    private final ViewVisibilityChecker resumeChecker;

    @NonNull
    private final AdPlayer playerListener;

    @NonNull
    private final AdEventListener eventReporter;

    /**
     * Created on each onAdStarted; volume changes that arrive before the first start are not
     * passed to it.
     */
    @Nullable
    private VolumeMuteTracker progressTracker;

    private boolean wasPlaying;

    private boolean wasPausedWhilePlaying;

    public VideoAdPlaybackListener(@NonNull final Context context,
                                   @NonNull final CacheKey adPlayer,
                                   @NonNull final AdPlayer playerListener,
                                   @NonNull final AnimationProvider animationProvider,
                                   @NonNull final PlaybackProgressDispatcher playbackController,
                                   @NonNull final AdEventListener eventReporter) {
        this.adPlayer = adPlayer;
        this.playerListener = playerListener;
        this.playbackController = playbackController;
        this.eventReporter = eventReporter;

        resumeChecker = new VisibilityCheckerFactory().create(animationProvider);
        adController = new PlaybackTracker(context, adPlayer);
    }

    @Override
    public void onVolumeChanged(@NonNull final VideoAdItem videoAd, final float volume) {
        if (progressTracker != null) {
            progressTracker.onVolumeChanged(volume);
        }

        eventReporter.onProgress(adPlayer, volume);
    }

    @Override
    public void onAdCompleted(@NonNull final VideoAdItem videoAd) {
        wasPlaying = false;
        adController.trackCompleted();
        playbackController.stop();
        playerListener.setListener(null);

        eventReporter.onAdClicked(adPlayer);
    }

    @Override
    public void onAdResumed(@NonNull final VideoAdItem videoAd) {
        // Resume is tracked only while wasPlaying is set or the pause came during counted
        // playback; the reporter is called either way.
        if (wasPlaying || wasPausedWhilePlaying) {
            wasPlaying = true;
            adController.trackResumed();
        }
        wasPausedWhilePlaying = false;

        eventReporter.onAdCompleted(adPlayer);
    }

    @Override
    public void onAdPaused(@NonNull final VideoAdItem videoAd) {
        wasPausedWhilePlaying = wasPlaying;
        wasPlaying = false;
        playbackController.stop();
        playerListener.setListener(null);

        eventReporter.onAdFailed(adPlayer);
    }

    /**
     * A playing callback after a counted start is tracked as continued playback. Before any
     * counted start, it counts as the start once the ad is visible, so an ad that started hidden
     * is counted when it first plays visibly.
     */
    @Override
    public void onAdPlaying(@NonNull final VideoAdItem videoAd) {
        if (wasPlaying) {
            adController.trackPlaying();
        } else if (resumeChecker.isVisible()) {
            wasPlaying = true;
            adController.trackStarted();
        }

        // The progress dispatcher is started on every playing callback, whether the ad is visible
        // or not.
        playbackController.start();

        eventReporter.onAdSkipped(adPlayer);
    }

    @Override
    public void onAdStarted(@NonNull final VideoAdItem videoAd) {
        if (resumeChecker.isVisible()) {
            wasPlaying = true;
            adController.trackStarted();
        }

        playbackController.start();

        eventReporter.onAdLoaded(adPlayer);

        // A new tracker replaces any earlier one and is tied to the current tracker and player.
        progressTracker = new VolumeMuteTracker(adController, playerListener);
    }

    @Override
    public void onAdSkipped(@NonNull final VideoAdItem videoAd) {
        eventReporter.onAdPaused(adPlayer);
    }

    @Override
    public void onAdStopped(@NonNull final VideoAdItem videoAd) {
        // Stop clears wasPlaying, so a later playing callback counts as a fresh start if the ad is
        // visible.
        wasPlaying = false;
        adController.trackStopped();
        playbackController.stop();
        playerListener.setListener(null);

        eventReporter.onAdResumed(adPlayer);
    }

}
