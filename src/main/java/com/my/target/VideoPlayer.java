/*
 * Runs one video ad at a time on a MediaPlayer and turns the player's events into progress
 * tracking and PlaybackCallback calls. load stores the banner and starts playback, and the inner
 * PlayerListener receives the player's events and moves playState through 0 (not playing), 1
 * (playing) and 2 (ended). While playing, a repeating freeze check on the DelayedRunner reads the
 * player position and reports progress. The check also detects the end of the ad, or counts
 * stalled checks until the freeze timeout fires. The listener, the freeze check and the public
 * calls all share request, playState and stallCount, and clearing request before onComplete keeps
 * completion from being reported twice.
 */
package com.my.target;

import android.content.Context;
import android.net.Uri;

import com.Cue;
import com.Logger;
import com.MediaPlayer;
import com.MediaSource2;
import com.NonNull3;
import com.Nullable2;
import com.ProgressTracker;
import com.SettingItem;
import com.VideoBannerBuilder;

import java.util.Stack;

public class VideoPlayer {
    @NonNull3
    private final PlayerListener listener = new PlayerListener();

    @NonNull3
    private final DelayedRunner handler = DelayedRunner.create(200);

    @NonNull3
    private final FreezeChecker freezeCheck = new FreezeChecker();

    @NonNull3
    private final Stack<Cue> trackStack = new Stack();

    @NonNull3
    private final ProgressTracker progressTracker = ProgressTracker.create();

    @Nullable2
    private PlaybackCallback callback;

    @Nullable2
    private VideoBannerBuilder<MediaSource2> request;

    @Nullable2
    private MediaPlayer player;

    /**
     * 1 is set only by onVideoStarted, 0 by a stop or pause while playing, and 2 once the ad
     * completes; 2 blocks any further completion handling.
     */
    private int playState;
    /**
     * Counts consecutive freeze checks that saw no progress; updatePlayProgress and load reset
     * it.
     */
    private int stallCount;

    /**
     * Player position at the last check that saw progress; a check whose position equals this
     * counts as a stall.
     */
    private float lastPosition;
    private float volume;

    private int freezeTimeoutSeconds;

    /**
     * Cleared by load and set by seekTo, so only the first onVideoStarted after a load reports the
     * seek.
     */
    private boolean seekPending;

    public class FreezeChecker implements Runnable {
        private FreezeChecker() {
        }

        @Override
        public void run() {
            VideoPlayer.this.freezeCheck();
        }
    }

    public interface PlaybackCallback {
        void onComplete(@NonNull3 VideoBannerBuilder videoBanner);

        void onError(@NonNull3 String str, @NonNull3 VideoBannerBuilder videoBanner);

        void onPause(@NonNull3 VideoBannerBuilder videoBanner);

        void onProgress(float f, float f2, @NonNull3 VideoBannerBuilder videoBanner);

        void onSeekStart(@NonNull3 VideoBannerBuilder videoBanner);
    }

    private VideoPlayer() {
        this.volume = 1.0f;
        this.playState = 0;
        this.freezeTimeoutSeconds = 10;
    }

    @NonNull3
    public static VideoPlayer create() {
        return new VideoPlayer();
    }

    public void pause() {
        // A pause is reported only while playing; the player is stopped in every case.
        if (1 == this.playState) {
            VideoBannerBuilder videoBanner3 = this.request;
            if (!(videoBanner3 == null || this.callback == null)) {
                this.progressTracker.trackStopped();
                this.callback.onPause(videoBanner3);
            }
            // Because this is set before the player stops, an onVideoStopped reported by the
            // player finds playState 0 and sends no second onPause.
            this.playState = 0;
        }
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    public void load(@NonNull3 VideoBannerBuilder<MediaSource2> videoBanner) {
        this.request = videoBanner;
        // The tracker gets the new banner before any start, stop or volume event can be tracked
        // against it.
        this.progressTracker.setBanner(videoBanner);
        this.seekPending = false;
        this.stallCount = 0;
        this.lastPosition = 0.0f;
        // Appends the banner's cues and sorts them by descending point, so the stack's top holds
        // the lowest point.
        videoBanner.getStatHolder().sortCuesInto(this.trackStack);
        SettingItem mediaFile = videoBanner.getAd();
        if (mediaFile != null) {
            Uri uri = Uri.parse(mediaFile.getTitle());
            MediaPlayer mediaPlayer = this.player;
            if (mediaPlayer != null) {
                // The stored volume is applied before play, so a setVolume made while no banner
                // was playing carries over.
                mediaPlayer.setVolume(this.volume);
                this.player.play(uri);
            }
        }
    }

    public void setCallback(@Nullable2 PlaybackCallback callback2) {
        this.callback = callback2;
    }

    public void release() {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.destroy();
        }
        this.player = null;
    }

    @Nullable2
    public Context getContext() {
        MediaPlayer mediaPlayer = this.player;
        return mediaPlayer == null ? null : mediaPlayer.getContext();
    }

    public void setPlayer(@Nullable2 MediaPlayer player2) {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            // Detaches the old player so that its events no longer change this instance's state.
            mediaPlayer.setListener(null);
        }
        this.player = player2;
        if (player2 != null) {
            player2.setListener(this.listener);
            // The tracker's context follows the player: it takes the new player's context, or null
            // when the player is removed.
            this.progressTracker.setContext(player2.getContext());
            return;
        }
        this.progressTracker.setContext(null);
    }

    @Nullable2
    public MediaPlayer getPlayer() {
        return this.player;
    }

    public void setVolume(float value) {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(value);
        }
        // Stored even with no player attached, so load can apply it later.
        this.volume = value;
    }

    public float getVolume() {
        return this.volume;
    }

    public void start() {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void resume() {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.resume();
        }
    }

    /**
     * onVideoStarted calls this with the player's duration, so it reports a seek start and then
     * progress (0, duration) before any real progress arrives.
     */
    private void seekTo(float position) {
        if (this.request != null && this.callback != null) {
            this.callback.onSeekStart(this.request);
        }
        if (this.request != null && this.callback != null) {
            this.callback.onProgress(0.0f, position, this.request);
        }
        this.progressTracker.trackProgress(0.0f, position);
        this.seekPending = true;
    }

    public void setFreezeTimeout(int value) {
        this.freezeTimeoutSeconds = value;
    }

    private void freezeCheck() {
        float pointWhenFreeze = 0.0f;
        // With no request the check cancels itself, so a check left scheduled after completion
        // stops.
        float duration = this.request == null ? 0.0f : this.request.getDuration();
        boolean isRequestPresent2 = this.request != null;
        if (!isRequestPresent2) {
            this.handler.cancel(this.freezeCheck);
        } else {
            float progress = 0.0f;
            float positionWhenFreeze = 0.0f;
            if (this.playState == 1 && this.player != null) {
                pointWhenFreeze = this.player.getDuration();
                progress = this.player.getPosition();
                // The remaining time, measured against the banner's duration rather than the
                // player's.
                positionWhenFreeze = duration - progress;
            }
            // A check counts as progress only while playing, when the position has moved since the
            // last progress and the player reports a positive duration; any other case, including
            // a paused player, counts as a stall.
            boolean isBuffered = this.playState == 1 && this.lastPosition != progress && pointWhenFreeze > 0.0f;
            if (isBuffered) {
                updatePlayProgress(positionWhenFreeze, progress, duration);
            } else {
                // The limit is freezeTimeoutSeconds * 1000 / 200 checks: the default of 10 s gives
                // 50 checks, 1 s gives 5, and 0 gives 0, which fires onFreeze on the next check.
                this.stallCount++;
            }
            // The check runs every 200 ms
            if (this.stallCount >= (this.freezeTimeoutSeconds * 1000) / 200) {
                onFreeze();
            }
        }
    }

    private void updatePlayProgress(float pointWhenFreeze, float position, float duration) {
        // Progress restarts the stall count, so only consecutive stalled checks lead to a freeze.
        this.stallCount = 0;
        this.lastPosition = position;
        // Example: with a banner duration of 30 and a position of 12, progress is tracked as (12,
        // 30) and onProgress gets (18, 30); a position of 30 or more ends the ad.
        if (position < duration) {
            this.progressTracker.trackProgress(position, duration);
            if (this.request != null && this.callback != null) {
                this.callback.onProgress(pointWhenFreeze, duration, this.request);
                return;
            }
            return;
        }
        finishReached(duration);
    }

    private void finishReached(float duration) {
        // Reports full progress before setEnded clears the request.
        this.progressTracker.trackProgress(duration, duration);
        if (this.request != null && this.callback != null) {
            this.callback.onProgress(0.0f, duration, this.request);
        }
        setEnded();
    }

    private void setEnded() {
        // Stops the repeating check before the state changes.
        this.handler.cancel(this.freezeCheck);
        if (this.playState != 2) {
            this.playState = 2;
            MediaPlayer mediaPlayer = this.player;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            VideoBannerBuilder videoBanner3 = this.request;
            if (!(videoBanner3 == null || this.callback == null)) {
                // The request is cleared before onComplete, so later checks and onVideoCompleted
                // see no request and report nothing again.
                this.request = null;
                this.callback.onComplete(videoBanner3);
            }
        }
    }

    private void onFreeze() {
        StringBuilder sb = new StringBuilder();
        sb.append("video freeze more then ");
        sb.append(this.freezeTimeoutSeconds);
        sb.append(" seconds, stopping");
        Logger.logError(sb.toString());
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        // The request stays set after a timeout, but the check is cancelled, so the error is
        // reported only once.
        this.handler.cancel(this.freezeCheck);
        this.progressTracker.trackTimeout();
        VideoBannerBuilder videoBanner3 = this.request;
        if (!(videoBanner3 == null || this.callback == null)) {
            this.callback.onError("Timeout", videoBanner3);
        }
    }

    public class PlayerListener implements MediaPlayer.Listener {
        private float lastVolume;

        private PlayerListener() {
            this.lastVolume = 1.0f;
        }

        @Override
        public void onVideoStarted() {
            VideoPlayer.this.playState = 1;
            if (!VideoPlayer.this.seekPending && VideoPlayer.this.player != null) {
                // Runs only once per load because seekTo sets seekPending.
                VideoPlayer.this.seekTo(VideoPlayer.this.player.getDuration());
            }
            // Starts the repeating freeze check for this playback.
            VideoPlayer.this.handler.post(VideoPlayer.this.freezeCheck);
        }

        @Override
        public void onVideoStopped() {
            if (1 == VideoPlayer.this.playState) {
                VideoBannerBuilder videoBanner2 = VideoPlayer.this.request;
                if (!(videoBanner2 == null || VideoPlayer.this.callback == null)) {
                    VideoPlayer.this.progressTracker.trackStopped();
                    VideoPlayer.this.callback.onPause(videoBanner2);
                }
                VideoPlayer.this.playState = 0;
            }
            // Cancelled in every state so that a stopped player does not build up stall counts.
            VideoPlayer.this.handler.cancel(VideoPlayer.this.freezeCheck);
        }

        @Override
        public void onVideoResumed() {
            Context ctx = VideoPlayer.this.getContext();
            // Resume and pause are tracked only with both a banner and a player context present.
            if (!(VideoPlayer.this.request == null || ctx == null)) {
                VideoPlayer.this.progressTracker.trackResume();
            }
            // Restarts the check on resume; onVideoPaused cancels it, so time spent paused is
            // never counted as a freeze.
            VideoPlayer.this.handler.post(VideoPlayer.this.freezeCheck);
        }

        @Override
        public void onVideoPaused() {
            Context ctx = VideoPlayer.this.getContext();
            if (!(VideoPlayer.this.request == null || ctx == null)) {
                VideoPlayer.this.progressTracker.trackPause();
            }
            VideoPlayer.this.handler.cancel(VideoPlayer.this.freezeCheck);
        }

        @Override
        public void onVideoCompleted() {
            if (VideoPlayer.this.playState != 2) {
                if (VideoPlayer.this.request != null && VideoPlayer.this.callback != null) {
                    // Runs one last check to report final progress; it may reach setEnded and
                    // clear the request itself.
                    VideoPlayer.this.freezeCheck();
                    VideoBannerBuilder videoBanner2 = VideoPlayer.this.request;
                    VideoPlayer.this.request = null;
                    // This check is needed because the freezeCheck call above may already have
                    // cleared the request through setEnded.
                    if (videoBanner2 != null) {
                        float duration = videoBanner2.getDuration();
                        VideoPlayer.this.progressTracker.trackProgress(duration, duration);
                        VideoPlayer.this.callback.onComplete(videoBanner2);
                    }
                }
                // Set even when no callback exists, so a later completion event is ignored.
                VideoPlayer.this.playState = 2;
            }
            VideoPlayer.this.handler.cancel(VideoPlayer.this.freezeCheck);
        }

        @Override
        public void onVideoError(@NonNull3 String message) {
            if (VideoPlayer.this.player != null) {
                VideoPlayer.this.player.stop();
            }
            if (!(VideoPlayer.this.request == null || VideoPlayer.this.callback == null)) {
                // playState is left unchanged, so a later stop while state is 1 still reports
                // onPause.
                VideoPlayer.this.callback.onError(message, VideoPlayer.this.request);
            }
            VideoPlayer.this.progressTracker.trackError();
            VideoPlayer.this.handler.cancel(VideoPlayer.this.freezeCheck);
        }

        @Override
        public void onVolumeChanged(float value) {
            // Only mute and unmute transitions are tracked; a change such as 0.5 to 0.8 is ignored
            // and lastVolume keeps its value.
            if (value != this.lastVolume) {
                boolean isProgressTrackingReady = false;
                // Positive to zero or below counts as muting, but unmuting needs a lastVolume of
                // exactly 0.
                if (this.lastVolume > 0.0f && value <= 0.0f) {
                    if (VideoPlayer.this.getContext() != null && VideoPlayer.this.request != null) {
                        VideoPlayer.this.progressTracker.trackSoundChanged(false);
                        isProgressTrackingReady = true;
                    }
                } else if (this.lastVolume == 0.0f && value > 0.0f && VideoPlayer.this.getContext() != null && VideoPlayer.this.request != null) {
                    VideoPlayer.this.progressTracker.trackSoundChanged(true);
                    isProgressTrackingReady = true;
                }
                // When no context or banner is present, lastVolume is not updated, so the same
                // transition is checked again on the next change.
                if (isProgressTrackingReady) {
                    this.lastVolume = value;
                    VideoPlayer.this.volume = value;
                }
            }
        }
    }
}
