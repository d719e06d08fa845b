/*
 * Defines the control surface of a music player: play, pause, seek, skip, stop, mode and
 * service-state setters, and StateFlow views of playback state, progress, current media and
 * playlist. onPlayBtnClick$default is for callers that leave out trailing arguments; it sets the
 * arguments flagged in the mask to null and forwards to onPlayBtnClick.
 */
package com;

import android.content.Context;

import kotlinx.coroutines.flow.StateFlow;

import ru.belrolia.reader4.constant.MusicConstants;
import ru.belrolia.riadata.core.model.Media;

public interface MusicPlayerController {

    // Applies the defaults for the optional position, url and context arguments selected by the mask bits
    static void onPlayBtnClick$default(MusicPlayerController musicPlayerController, boolean play, Media media, Long position, String url, Context context, int mask, Object superMarker) {
        Long positionArg;
        String urlArg;
        Context contextArg;
        // A non-null marker means a super call, which this helper refuses by throwing.
        if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onPlayBtnClick");
        }
        // Bits 4, 8 and 16 select position, url and context; mask 12 passes null position and url
        // but keeps the given context.
        if ((mask & 4) != 0) {
            positionArg = null;
        } else {
            positionArg = position;
        }
        if ((mask & 8) != 0) {
            urlArg = null;
        } else {
            urlArg = url;
        }
        if ((mask & 16) != 0) {
            contextArg = null;
        } else {
            contextArg = context;
        }
        musicPlayerController.onPlayBtnClick(play, media, positionArg, urlArg, contextArg);
    }

    void next();

    void seekTo(long position);

    void stop();

    StateFlow<?> getPlaybackState();

    long getCurrentPosition(boolean z);

    void play(boolean z, Media media, String url, Context context, Class activityClass);

    void setMode(int mode);

    void setPaused(boolean paused);

    void setServiceState(MusicConstants.STATE_SERVICE state);

    StateFlow<?> getProgressState();

    StateFlow<?> getCurrentMedia();

    StateFlow<?> getPlaylist();

    void onPlayBtnClick(boolean play, Media media, Long position, String url, Context context);

    void setMediaId(String id);

    boolean isPlaying();
}
