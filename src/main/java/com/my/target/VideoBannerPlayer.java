/*
 * Drives one AdPlayer for the current video banner and relays its events and periodic progress to
 * a BannerPlaybackListener, the ProgressTracker and a ViewabilityTracker. setBanner loads the
 * banner's media. setAdPlayer and attachAdPlayer swap the player and rebind the listener and
 * trackers, and setAdPlayer also reloads the banner at the last known position. A single
 * TickRunnable posted on a DelayedRunner created with DELAY calls checkProgress, which reads the
 * player's position, reports progress and counts ticks without progress until onTimeout fires. The
 * state field gates which callbacks fire, and clearBanner drops the banner and stops its
 * viewability tracker on every terminal path.
 */
package com.my.target;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.AdPlayer;
import com.BaseBanner;
import com.Logger;
import com.NonNull3;
import com.Nullable2;
import com.ProgressTracker;
import com.SettingItem;
import com.Task3;
import com.VideoBannerBuilder;
import com.ViewabilityTracker;

/**
 * Video player for video banners.
 */
public class VideoBannerPlayer {

    /**
     * Values of state; only PLAYING_STATE lets checkProgress read the player's position.
     */
    private static final float DEFAULT_VOLUME = 1.0f;
    private static final int STOPPED_STATE = 0;
    private static final int PLAYING_STATE = 1;
    private static final int COMPLETE_STATE = 2;
    /**
     * Milliseconds passed to DelayedRunner.create, and also the tick length used to turn
     * freezeTimeoutSeconds into a tick count.
     */
    private static final int DELAY = 200;

    @NonNull3
    private final AdPlayerListener adListener;
    @NonNull3
    private final DelayedRunner scheduler;
    @NonNull3
    private final TickRunnable tickTask;
    @NonNull3
    private final ProgressTracker progressBar;

    @Nullable2
    private AdPlayer adPlayer;
    /**
     * Last requested volume, applied to each player before it loads in setAdPlayer and setBanner.
     */
    private float volume = DEFAULT_VOLUME;

    @Nullable2
    private VideoBannerBuilder<Task3> currentBanner;

    @Nullable2
    private BannerPlaybackListener playbackListener;

    /**
     * Position from the latest progress report; setAdPlayer passes it to loadAt, and checkProgress
     * treats an unchanged value as a tick without progress.
     */
    private float lastPosition;

    private int state = STOPPED_STATE;

    /**
     * Cleared by setBanner and set by complete; onVideoStarted calls complete only while it is
     * false.
     */
    private boolean paused;
    /**
     * Read on every tick, so a change applies from the next checkProgress.
     */
    private int freezeTimeoutSeconds = 10;

    /**
     * Stalled ticks in a row: updateProgress and setBanner zero it and every other tick increments
     * it.
     */
    private int freezeCount;

    @Nullable2
    private ViewabilityTracker viewabilityTracker;

    private VideoBannerPlayer() {
        adListener = new AdPlayerListener();
        this.scheduler = DelayedRunner.create(DELAY);
        tickTask = new TickRunnable();
        this.progressBar = ProgressTracker.getInstance();
    }

    @NonNull3
    public static VideoBannerPlayer create() {
        return new VideoBannerPlayer();
    }

    /**
     * The old player is detached and stopped and the new one gets adListener and drives
     * viewability and the progress context. If a banner with media is set, the media is reloaded
     * on the new player with lastPosition as the start.
     */
    public void setAdPlayer(@Nullable2 AdPlayer adPlayer) {
        if (this.adPlayer != null) {
            this.adPlayer.setAdPlayerListener(null);
            this.adPlayer.stop();
        }
        this.adPlayer = adPlayer;

        ViewabilityTracker viewabilityTracker = this.viewabilityTracker;

        if(adPlayer != null) {
            if (viewabilityTracker != null) {
                viewabilityTracker.setView(adPlayer.getView());
            }
            adPlayer.setAdPlayerListener(adListener);
            this.progressBar.setContext(adPlayer.getView().getContext());
        } else {
            if (viewabilityTracker != null) {
                viewabilityTracker.setView(null);
            }
            this.progressBar.setContext(null);
        }
        final VideoBannerBuilder<Task3> currentBanner = this.currentBanner;
        if (currentBanner == null) {
            return;
        }
        final SettingItem videoData = currentBanner.getAd();
        if (videoData == null) {
            return;
        }
        // The media's title field is parsed as the video URI, and priority and size go to the
        // player unchanged.
        final Uri uri = Uri.parse(videoData.getTitle());
        if (adPlayer != null) {
            adPlayer.setVolume(volume);
            adPlayer.loadAt(uri, videoData.getPriority(), videoData.getSize(), lastPosition);
        }
    }

    /**
     * Clears paused, points the progress tracker at the banner, builds a new viewability tracker
     * from its trackers and loads its media through load, which takes no start position.
     */
    public void setBanner(@NonNull3 VideoBannerBuilder<Task3> videoDataVideoBannerBuilder) {
        currentBanner = videoDataVideoBannerBuilder;
        paused = false;
        freezeCount = 0;
        lastPosition = 0f;
        progressBar.track(videoDataVideoBannerBuilder);
        ViewabilityTracker viewabilityTracker =
                ViewabilityTracker.create(videoDataVideoBannerBuilder.getTrackers());
        this.viewabilityTracker = viewabilityTracker;
        if (adPlayer != null) {
            viewabilityTracker.setView(adPlayer.getView());
        }

        final SettingItem videoData = videoDataVideoBannerBuilder.getAd();
        // A banner without media stays current, so ticks and callbacks still refer to it, but
        // nothing is loaded.
        if (videoData == null) {
            return;
        }
        final Uri uri = Uri.parse(videoData.getTitle());
        if (adPlayer != null) {
            adPlayer.setVolume(volume);
            adPlayer.load(uri, videoData.getPriority(), videoData.getSize());
        }
    }

    public void setPlaybackListener(@Nullable2 BannerPlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    /**
     * Destroys the player and drops the banner; unlike stop, it fires no onBannerStopped.
     */
    public void destroy() {
        if (adPlayer != null) {
            adPlayer.destroy();
        }
        adPlayer = null;
        clearBanner();
    }

    @Nullable2
    public Context getContext2() {
        return adPlayer == null ? null : adPlayer.getView().getContext();
    }

    @Nullable2
    public AdPlayer getAdPlayer() {
        return adPlayer;
    }

    /**
     * Stored even without a player, so the next setAdPlayer or setBanner applies it.
     */
    public void setVolume(float volume) {
        if (adPlayer != null) {
            adPlayer.setVolume(volume);
        }
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    /**
     * onBannerStopped fires only if playback had reached PLAYING_STATE, but the banner is cleared
     * either way, so later callbacks find no current banner.
     */
    public void stop() {
        if (state == PLAYING_STATE) {
            if (currentBanner != null && playbackListener != null) {
                progressBar.reset();
                playbackListener.onBannerStopped(currentBanner);
            }
            state = STOPPED_STATE;
        }
        if (adPlayer != null) {
            adPlayer.stop();
        }
        clearBanner();
    }

    /**
     * Only forwards to the player; tracking and listener updates come back through onVideoPaused
     * and onVideoResumed.
     */
    public void pause() {
        if (adPlayer != null) {
            adPlayer.pause();
        }
    }

    public void resume() {
        if (adPlayer != null) {
            adPlayer.resume();
        }
    }

    /**
     * A value of 0 makes freezeTicks 0, so the first tick calls onTimeout.
     */
    public void setFreezeTimeout(int timeoutSeconds) {
        this.freezeTimeoutSeconds = timeoutSeconds;
    }

    /**
     * Unlike setAdPlayer, this neither stops the old player nor loads the banner; the new player
     * is only wired to the listener and trackers.
     */
    public void attachAdPlayer(@Nullable2 AdPlayer adPlayer) {
        if (this.adPlayer != null) {
            this.adPlayer.setAdPlayerListener(null);
        }
        this.adPlayer = adPlayer;
        if (adPlayer != null) {
            final View adView = adPlayer.getView();
            ViewabilityTracker viewabilityTracker = this.viewabilityTracker;
            if (viewabilityTracker != null) {
                viewabilityTracker.setView(adView);
            }
            adPlayer.setAdPlayerListener(adListener);
            this.progressBar.setContext(adView.getContext());
        } else {
            ViewabilityTracker viewabilityTracker = this.viewabilityTracker;
            if (viewabilityTracker != null) {
                viewabilityTracker.setView(null);
            }
            this.progressBar.setContext(null);
        }
    }

    /**
     * Sets paused at the end, so onVideoStarted calls this at most once until setBanner clears
     * paused again.
     */
    private void complete(float duration) {
        if (currentBanner != null && playbackListener != null) {
            playbackListener.onBannerCompleted(currentBanner);
        }
        if (currentBanner != null && playbackListener != null) {
            playbackListener.onBannerProgress(duration, duration, currentBanner);
        }
        progressBar.update(0f, duration);
        paused = true;
    }

    /**
     * Reached when the reported position hits the duration: the position is recorded and reported,
     * then onFreeze ends playback.
     */
    private void seekTo(float position) {
        progressBar.update(position, position);
        lastPosition = position;
        ViewabilityTracker viewabilityTracker = this.viewabilityTracker;
        if (viewabilityTracker != null) {
            viewabilityTracker.setProgress(position);
        }
        if (currentBanner != null && playbackListener != null) {
            playbackListener.onBannerProgress(0f, position, currentBanner);
        }
        onFreeze();
    }

    /**
     * Called only for a tick whose position changed during playback, and zeroing freezeCount makes
     * the timeout count only consecutive stalled ticks. With a duration of 30, position 12 reports
     * progress and position 30 goes to seekTo(30).
     */
    private void updateProgress(float timeLeft, float position, float duration) {
        freezeCount = 0;
        lastPosition = position;
        if (position < duration) {
            progressBar.update(position, duration);
            ViewabilityTracker viewabilityTracker = this.viewabilityTracker;
            if (viewabilityTracker != null) {
                viewabilityTracker.setProgress(position);
            }
            if (currentBanner != null && playbackListener != null) {
                playbackListener.onBannerProgress(timeLeft, duration, currentBanner);
            }
        } else {
            seekTo(duration);
        }
    }
    private void checkProgress() {
        final BaseBanner videoBanner = this.currentBanner;
        float duration = 0.0f;
        if (videoBanner != null) {
            duration = videoBanner.getDuration();
        }
        // With no banner the tick is cancelled and nothing is counted.
        if (currentBanner == null) {
            scheduler.cancel(tickTask);
            return;
        }
        float videoDuration = 0.0f;
        float position = 0.0f;
        float timeLeft = 0.0f;
        if (state == PLAYING_STATE) {
            AdPlayer adPlayer = this.adPlayer;
            if (adPlayer != null) {
                videoDuration = adPlayer.getAdVideoDuration();
                position = adPlayer.getAdVideoPosition();
                // timeLeft uses the banner's duration, not the player's; a 30 s banner at position
                // 12 gives 18.
                timeLeft = duration - position;
            }
        }

        // A tick counts as progress only while playing, with a player that reports a positive
        // duration and a position different from lastPosition. A missing player or any state other
        // than playing increments freezeCount.
        if (state == PLAYING_STATE && lastPosition != position && videoDuration > 0.0f) {
            updateProgress(timeLeft, position, duration);
        } else {
            freezeCount++;
        }
        // number of ticks without progress after which playback counts as frozen
        final int freezeTicks = (freezeTimeoutSeconds * 1000) / DELAY;
        // With the default 10 seconds and DELAY 200, freezeTicks is 10*1000/200 = 50 stalled
        // ticks.
        if (freezeCount >= freezeTicks) {
            onTimeout();
        }
    }

    /**
     * The COMPLETE_STATE check makes this run once; later calls only cancel the tick. The banner
     * is captured before clearBanner so the listener still receives it.
     */
    private void onFreeze() {
        scheduler.cancel(tickTask);
        if (state != COMPLETE_STATE) {
            state = COMPLETE_STATE;
            final AdPlayer adPlayer = this.adPlayer;
            if (adPlayer != null) {
                adPlayer.stop();
            }
            final VideoBannerBuilder<Task3> currentBanner = this.currentBanner;
            clearBanner();
            if (currentBanner != null && playbackListener != null) {
                playbackListener.onBannerStalled(currentBanner);
            }
        }
    }

    /**
     * Stops the player, the tick and progress tracking, reports a Timeout error for the banner and
     * then clears it; state is left as it was.
     */
    private void onTimeout() {
        Logger.logError("video freeze more then " + freezeTimeoutSeconds + " seconds, stopping");
        AdPlayer adPlayer = this.adPlayer;
        if (adPlayer != null) {
            adPlayer.stop();
        }
        scheduler.cancel(tickTask);
        progressBar.stop();
        if (playbackListener != null && currentBanner != null) {
            playbackListener.onBannerError("Timeout", currentBanner);
        }
        clearBanner();
    }

    /**
     * The field ends null in both branches, so setBanner must build a new viewability tracker
     * before viewability is tracked again.
     */
    private void clearBanner() {
        this.currentBanner = null;
        ViewabilityTracker viewabilityTracker = this.viewabilityTracker;
        if (viewabilityTracker != null) {
            viewabilityTracker.stop();
            viewabilityTracker = null;
        }
        this.viewabilityTracker = viewabilityTracker;
    }

    /**
     * Turns player events into state changes, tick scheduling, progress-tracker calls and listener
     * callbacks, all on the outer player's fields.
     */
    public class AdPlayerListener implements AdPlayer.Listener {

        /**
         * Last volume seen from the player; only changes across zero update it.
         */
        private float lastVolume = DEFAULT_VOLUME;

        private AdPlayerListener() {
        }

        @Override
        public void onVolumeChanged(float volume) {

            // Only a change across zero is handled: 1.0 to 0.5 does nothing, and 1.0 to 0 is
            // handled only with a view context and a current banner. Otherwise lastVolume stays at
            // 1.0 for the next comparison.
            if (this.lastVolume == volume) {
                return;
            }
            if (this.lastVolume > 0 && volume <= 0) {
                if (getContext2() == null || currentBanner == null) {
                    return;
                }
                progressBar.setMuted(true);
                this.lastVolume = volume;
                VideoBannerPlayer.this.volume = volume;
            } else if (this.lastVolume == 0 && volume > 0) {
                if (getContext2() == null || currentBanner == null) {
                    return;
                }
                progressBar.setMuted(false);
                this.lastVolume = volume;
                VideoBannerPlayer.this.volume = volume;
            }
        }

        @Override
        public void onVideoStarted() {
            // Marks playback as running so that ticks posted from here read the player's position.
            state = PLAYING_STATE;
            if (!paused && adPlayer != null) {
                complete(adPlayer.getAdVideoDuration());
            }
            scheduler.post(tickTask);
        }

        @Override
        public void onVideoResumed() {
            progressBar.start();
            scheduler.post(tickTask);
            if (currentBanner != null && playbackListener != null) {
                playbackListener.onBannerResumed(currentBanner);
            }
        }

        @Override
        public void onVideoStopped() {
            // Mirrors stop() but leaves the banner and viewability tracker in place.
            if (state == PLAYING_STATE) {
                if (currentBanner != null && playbackListener != null) {
                    progressBar.reset();
                    playbackListener.onBannerStopped(currentBanner);
                }
                state = STOPPED_STATE;
            }
            scheduler.cancel(tickTask);
        }

        @Override
        public void onVideoPaused() {
            progressBar.pause();
            scheduler.cancel(tickTask);
            if (currentBanner != null && playbackListener != null) {
                playbackListener.onBannerPaused(currentBanner);
            }
        }

        /**
         * Errors are terminal: the player is stopped, the listener gets the message, and the
         * banner is cleared so the next tick cancels itself.
         */
        @Override
        public void onVideoError(@NonNull3 String message) {
            if (adPlayer != null) {
                adPlayer.stop();
            }
            if (currentBanner != null && playbackListener != null) {
                playbackListener.onBannerError(message, currentBanner);
            }
            progressBar.finish();
            scheduler.cancel(tickTask);
            clearBanner();

        }

        @Override
        public void onVideoCompleted() {
            // Skipped when onFreeze already set COMPLETE_STATE. checkProgress runs first to report
            // a final position, and if that tick ended playback, the banner is already cleared and
            // the check below skips a second report.
            if (state != COMPLETE_STATE) {
                if (currentBanner != null && playbackListener != null) {
                    checkProgress();
                    if (VideoBannerPlayer.this.currentBanner != null) {
                        // Captured before clearBanner nulls the field.
                        VideoBannerBuilder currentBanner = VideoBannerPlayer.this.currentBanner;
                        clearBanner();
                        float duration = currentBanner.getDuration();
                        progressBar.update(duration, duration);
                        playbackListener.onBannerStalled(currentBanner);
                    }
                }
                state = COMPLETE_STATE;
            }
            scheduler.cancel(tickTask);
        }
    }

    /**
     * One instance is posted and cancelled by identity through the whole player.
     */
    public class TickRunnable implements Runnable {
        private TickRunnable() {
        }

        @Override
        public void run() {
            checkProgress();
        }
    }

    /**
     * Every callback gets the banner that was current when it fired, and none fire while no banner
     * is set.
     */
    public interface BannerPlaybackListener {
        void onBannerStopped(@NonNull3 VideoBannerBuilder builder);

        void onBannerStalled(@NonNull3 VideoBannerBuilder builder);

        void onBannerProgress(float timeLeft, float totalDuration, @NonNull3 VideoBannerBuilder builder);

        void onBannerError(@NonNull3 String error, @NonNull3 VideoBannerBuilder builder);

        void onBannerCompleted(@NonNull3 VideoBannerBuilder builder);

        void onBannerResumed(@NonNull3 VideoBannerBuilder builder);

        void onBannerPaused(@NonNull3 VideoBannerBuilder builder);
    }

}
