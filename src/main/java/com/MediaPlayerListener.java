/*
 * Forwards media3 player events to a MusicPlayerController and logs each one. Loading and
 * buffering drive the controller's setShuffle flag: loading or state 2 sets it, and playback
 * starting, READY, ENDED or any other state clears it. Play and pause changes become PLAY or PAUSE
 * service commands. Audio session ids go to setRepeatMode, and REPEAT, AUTO and SEEK item
 * transitions pass the new media id to setPlaybackSource. ENDED advances with next() only while
 * the controller's playback state holds a value, and position discontinuities are only logged.
 */
package com;

import ru.belrolia.reader4.constant.MusicConstants$STATE_SERVICE;
import ru.belrolia.shared.log.klog.KLog;
import kotlin.jvm.internal.Intrinsics;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;

public final class MediaPlayerListener implements Player.Listener {

    /**
     * Controller that receives every forwarded event; it is set once in the constructor and never
     * replaced.
     */
    public final MusicPlayerController storage;

    public MediaPlayerListener(MusicPlayerController musicPlayerController) {
        // Throws before the field is assigned if the controller is null, and uses the name
        // mediaWrapperStorage in the message.
        Intrinsics.checkNotNullParameter(musicPlayerController, "mediaWrapperStorage");
        this.storage = musicPlayerController;
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        KLog.debugLog("onIsLoadingChanged " + isLoading);
        // The loading flag is passed straight through, so true sets the flag and false clears it;
        // onPlaybackStateChanged and onIsPlayingChanged write this same flag.
        this.storage.setShuffle(isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
        KLog.debugLog("onIsPlayingChanged " + isPlaying);
        // Each change sends one command: true becomes PLAY and false becomes PAUSE.
        this.storage.sendCommand(isPlaying
                ? MusicConstants$STATE_SERVICE.PLAY
                : MusicConstants$STATE_SERVICE.PAUSE);
        // Starting playback also clears the flag, while pausing leaves it as it is.
        if (isPlaying) {
            this.storage.setShuffle(false);
        }
    }

    @Override
    public void onRepeatModeChanged(int i) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean z) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        // Only checks the argument for null; a parameter change causes no other action.
        Intrinsics.checkNotNullParameter(playbackParameters, "playbackParameters");
    }

    @Override
    public void onPlaybackStateChanged(int i) {
        KLog.debugLog("onPlaybackStateChanged " + stateToString(i));
        // Codes follow stateToString: 2 (BUFFERING) sets the flag, while 3 (READY) and every code
        // other than 4 clear it.
        if (i == 2) {
            this.storage.setShuffle(true);
        } else if (i == 3) {
            this.storage.setShuffle(false);
        } else if (i != 4) {
            this.storage.setShuffle(false);
        } else {
            this.storage.setShuffle(false);
            // A non-null current value from getPlaybackState counts as active media, and only then
            // does ENDED advance to the next item.
            boolean nextEnabled = this.storage.getPlaybackState().getValue() != null;
            if (nextEnabled) {
                KLog.debugLog("onPlaybackStateChanged ENDED \u2192 calling next()");
                this.storage.next();
            } else {
                // ENDED without active media happens during initialization; ignore it.
                KLog.debugLog("onPlaybackStateChanged ENDED \u2192 no active media, skipping next() (init spurious ENDED)");
            }
        }
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition,
                   Player.PositionInfo newPosition, int i) {
        Intrinsics.checkNotNullParameter(oldPosition, "oldPosition");
        Intrinsics.checkNotNullParameter(newPosition, "newPosition");
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, i);
        String reason;
        // Reason codes 0 to 5 get names for the log, and any other code logs as UNKNOWN with its
        // number, so 7 gives UNKNOWN(7).
        if (i == 0) {
            reason = "AUTO_TRANSITION";
        } else if (i == 1) {
            reason = "SEEK";
        } else if (i == 2) {
            reason = "SEEK_ADJUSTMENT";
        } else if (i == 3) {
            reason = "SKIP";
        } else if (i == 4) {
            reason = "REMOVE";
        } else if (i == 5) {
            reason = "INTERNAL";
        } else {
            reason = "UNKNOWN(" + i + ")";
        }
        int oldIdx = oldPosition.mediaItemIndex;
        long oldPos = oldPosition.positionMs;
        // A position without a media item logs its id as null.
        String oldId = oldPosition.mediaItem != null ? oldPosition.mediaItem.mediaId : null;
        int newIdx = newPosition.mediaItemIndex;
        long newPos = newPosition.positionMs;
        String newId = newPosition.mediaItem != null ? newPosition.mediaItem.mediaId : null;
        KLog.debugLog("onPositionDiscontinuity reason=" + reason
                + " from=[idx=" + oldIdx + " pos=" + oldPos + "ms id=" + oldId + "]"
                + " to=[idx=" + newIdx + " pos=" + newPos + "ms id=" + newId + "]");
    }

    @Override
    public void onAudioSessionIdChanged(int i) {
        Player.Listener.super.onAudioSessionIdChanged(i);
        KLog.debugLog("onAudioSessionIdChanged " + i);
        // The session id is handed to setRepeatMode unchanged.
        this.storage.setRepeatMode(i);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        String reasonName;
        // Codes 0 to 3 map to REPEAT, AUTO, SEEK and PLAYLIST_CHANGED, and the last of these is
        // only logged.
        if (reason == 0) {
            reasonName = "REPEAT";
        } else if (reason == 1) {
            reasonName = "AUTO";
        } else if (reason == 2) {
            reasonName = "SEEK";
        } else if (reason == 3) {
            reasonName = "PLAYLIST_CHANGED(ignored)";
        } else {
            reasonName = "UNKNOWN(" + reason + ")";
        }
        KLog.debugLog("onMediaItemTransition mediaId=" + (mediaItem != null ? mediaItem.mediaId : null) + " reason=" + reasonName);
        // Only REPEAT, AUTO and SEEK transitions are forwarded.
        if (reason == 0 || reason == 1 || reason == 2) {
            KLog.debugLog("onMediaItemTransition \u2192 emitMediaItem mediaId=" + (mediaItem != null ? mediaItem.mediaId : null));
            // Passes the new item's mediaId, or null when the transition carries no item.
            this.storage.setPlaybackSource(mediaItem != null ? mediaItem.mediaId : null);
        }
    }

    /**
     * Converts a playback state constant to a readable string for logging.
     */
    private static String stateToString(int state) {
        switch (state) {
            case 1:  return "IDLE";
            case 2:  return "BUFFERING";
            case 3:  return "READY";
            case 4:  return "ENDED";
            default: return "UNKNOWN(" + state + ")";
        }
    }

}
