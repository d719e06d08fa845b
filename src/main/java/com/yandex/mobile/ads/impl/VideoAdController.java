/*
 * Drives in-stream video ads for one timeline entry: the MediaFileProvider walks the entry's media
 * files, the AdPlayerBridge starts, switches to and releases files, a player from
 * VideoAdPlayerHolder prepares and plays them, and a VideoAdTracker reports events to the chained
 * subscribers. Player events come back through the inner PlayerListener, which calls the
 * AdPlaybackCallback and moves to the next media file on clicks, failures and resume events.
 * prepare must run before pause, resume or stop have any effect, since those calls need a player.
 * The loading flag is shared between playNext and the listener so that a freshly prepared next
 * file is paused once it reports a pause event.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.instream.model.MediaFile;

/**
 * Wraps the video ad player, its tracker and the playback callback.
 */
public class VideoAdController {

    @NonNull3
    public final VideoAdPlayerHolder playerHolder;
    @NonNull3
    private final MediaFileProvider mediaFileProvider;
    @NonNull3
    private final AdPlayerBridge playerBridge;
    @NonNull3
    private final ChainedListener subscribers;
    @NonNull3
    private final AdPlaybackCallback playbackController;
    /**
     * Null until prepare runs with a current media file; each prepare replaces it, and the tracker
     * with it.
     */
    @Nullable2
    private VideoAdPlayer player;
    @Nullable2
    private VideoAdTracker tracker;

    /**
     * True from playNext until the next load or pause event, or an explicit pause, clears it.
     */
    private boolean loading;

    public VideoAdController(
            @NonNull3 final Context context,
            @NonNull3 final TimelineEntry timelineEntry,
            @NonNull3 final InstreamAdPlayerController adPlayerController,
            @NonNull3 final AdPlayerBridge playerBridge,
            @NonNull3 final InstreamAdViewHolder adViewHolder,
            @NonNull3 final AdPlaybackCallback playbackController
    ) {
        this.playerBridge = playerBridge;
        this.playbackController = playbackController;
        mediaFileProvider = new MediaFileProvider(timelineEntry.getMediaFiles());
        subscribers = new ChainedListener();
        // The listener is built here, before any player exists, so every player created by this
        // holder reports into the same PlayerListener and its once-only flags.
        playerHolder = new VideoAdPlayerHolder(context, adPlayerController, adViewHolder, new PlayerListener(playbackController));
    }

    /**
     * Nothing starts if the provider has no current media file.
     */
    public void start() {
        if (mediaFileProvider.getCurrentMediaFile() != null) {
            playerBridge.start(mediaFileProvider.getCurrentMediaFile());
        }
    }

    public void stop() {
        if (player != null) {
            player.stopAd();
        }
    }

    /**
     * Clears loading first so that the pause event this call triggers doesn't take the loading
     * branch in onAdPaused again.
     */
    public void pause() {
        if (player != null) {
            loading = false;
            player.pauseAd();
        }
    }

    /**
     * Builds a new player and tracker for whatever file the provider currently points at; playNext
     * advances the provider before calling this, so the second file gets its own player.
     */
    public void prepare() {
        if (mediaFileProvider.getCurrentMediaFile() != null) {
            player = playerHolder.createPlayer(mediaFileProvider.getCurrentMediaFile(), mediaFileProvider.getAdInfo());
            player.prepareAd();

            tracker = new VideoAdTracker(playerBridge, mediaFileProvider.getCurrentMediaFile(), mediaFileProvider.getAdInfo(),
                    subscribers);
        }
    }

    public void resume() {
        if (player != null) {
            player.resumeAd();
        }
    }

    public void release() {
        playerBridge.release();
    }

    /**
     * The listener is linked after the internal ChainedListener that trackers report to.
     */
    public void addListener(@Nullable2 final ChainedListener listener) {
        subscribers.setNext(listener);
    }

    /**
     * Receives player events keyed by media file; loaded and prepared make the first-playback and
     * first-prepared callbacks fire at most once per controller.
     */
    public final class PlayerListener implements AdEventListener<MediaFile> {

        @NonNull3
        private final AdPlaybackCallback controller;
        private volatile boolean loaded;
        private volatile boolean prepared;

        private PlayerListener(@NonNull3 final AdPlaybackCallback playbackController) {
            controller = playbackController;
        }

        @Override
        public void onAdLoaded(@NonNull3 final CacheKey<MediaFile> fileKey) {
            // Only the very first load event of the controller reports onFirstPlaybackStarted;
            // later files report onPlaybackStarted alone.
            if (!loaded) {
                loaded = true;
                controller.onFirstPlaybackStarted();
            }

            // A load ends any pending switch, so a later pause event won't auto-pause the player.
            loading = false;

            controller.onPlaybackStarted();

            if (tracker != null) {
                tracker.trackLoaded();
            }
        }

        @Override
        public void onProgress(@NonNull3 final CacheKey<MediaFile> fileKey, final float progress) {
            if (tracker != null) {
                tracker.trackProgress(progress);
            }
        }

        @Override
        public void onAdStarted() { }

        @Override
        public void onAdPaused(@NonNull3 final CacheKey<MediaFile> fileKey) {
            // On every pause event onAdPrepared is sent, and on the first one onFirstAdPrepared is
            // sent too.
            if (!prepared) {
                prepared = true;
                controller.onFirstAdPrepared();
            }

            controller.onAdPrepared();

            if (tracker != null) {
                tracker.trackPaused();
            }

            // After playNext, the first pause event pauses the new player once and clears the
            // flag, so later pause events only report.
            if (isLoading(VideoAdController.this)) {
                setLoading(VideoAdController.this, false);
                VideoAdController.this.pause();
            }
        }

        @Override
        public void onAdResumed(@NonNull3 final CacheKey<MediaFile> fileKey) {
            if (tracker != null) {
                tracker.trackResumed();
            }

            // A resume event either advances to the next media file or, when none is left, ends
            // the break with onAdBreakFinished.
            if (hasNextMediaFile(VideoAdController.this)) {
                playNext(VideoAdController.this);
            } else {
                controller.onAdBreakFinished();
            }
        }

        @Override
        public void onAdStopped() { }

        @Override
        public void onAdCompleted(@NonNull3 final CacheKey<MediaFile> fileKey) {
            controller.onPlaybackPaused();

            if (tracker != null) {
                tracker.trackCompleted();
            }
        }

        @Override
        public void onAdSkipped(@NonNull3 final CacheKey<MediaFile> fileKey) {
            controller.onPlaybackResumed();

            if (tracker != null) {
                tracker.trackSkipped();
            }
        }

        @Override
        public void onAdFailed(@NonNull3 final CacheKey<MediaFile> fileKey) {
            // Compared by reference, so a failure reported for a file other than the provider's
            // current one is ignored.
            if (fileKey == getMediaFileProviderOf(VideoAdController.this).getCurrentMediaFile()) {
                if (tracker != null) {
                    tracker.trackFailed();
                }

                // A failure falls through to the next media file; only when the list is used up
                // does the callback get onAdBreakError.
                if (hasNextMediaFile(VideoAdController.this)) {
                    playNext(VideoAdController.this);
                } else {
                    controller.onAdBreakError();
                }
            }
        }

        @Override
        public void onAdClicked(@NonNull3 final CacheKey<MediaFile> fileKey) {
            if (tracker != null) {
                tracker.trackClicked();
            }

            if (hasNextMediaFile(VideoAdController.this)) {
                playNext(VideoAdController.this);
            } else {
                controller.onAdBreakFinished();
            }
        }
    }

    /**
     * These static helpers give the inner listener access to the outer controller's private state.
     */
    private static boolean isLoading(@NonNull3 final VideoAdController controller) {
        return controller.loading;
    }

    private static void setLoading(@NonNull3 final VideoAdController controller,
            final boolean loading) {
        controller.loading = loading;
    }

    private static MediaFileProvider getMediaFileProviderOf(
            @NonNull3 final VideoAdController controller) {
        return controller.mediaFileProvider;
    }

    private static boolean hasNextMediaFile(@NonNull3 final VideoAdController controller) {
        return controller.mediaFileProvider.hasNextMediaFile();
    }

    /**
     * Order matters: the provider is advanced, loading is set before prepare so the coming pause
     * event is caught, the bridge switches, a new player is prepared, and only then is
     * onNextAdPreparing sent; a null key leaves everything unchanged.
     */
    private static void playNext(@NonNull3 final VideoAdController controller) {
        final CacheKey<MediaFile> nextFileKey = controller.mediaFileProvider.nextMediaFile();

        if (nextFileKey != null) {
            controller.loading = true;
            controller.playerBridge.switchTo(nextFileKey);
            controller.prepare();

            controller.playbackController.onNextAdPreparing();
        }
    }

}
