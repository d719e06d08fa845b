/*
 * Interface with no behaviour of its own. Implementers report the selected track, format figures
 * such as sample rate and dimensions, and duration, buffered and current positions as long values,
 * while the nested PlaybackListener receives state, progress, format and error notifications.
 */
package com.yandex.mobile.ads.impl;

public interface PlaybackInfo {
    Timeline2 getSelectedTrack();

    int getSampleRate();

    int getChannelCount();

    int getBitrate();

    int getWidth();

    int getHeight();

    long getDurationUs();

    long getBufferedUs();

    long getPositionUs();

    boolean isSeekable();

    /**
     * Callback interface; onProgressChanged and onBufferingUpdate each carry a single int, and
     * onFatalError receives a PixelAspectRatio.
     */
    public interface PlaybackListener {
        void onPlayStateChanged(boolean playing);

        void onTrackSelected(Timeline2 timeline, int reason);

        void onPlaybackStateChanged(boolean playWhenReady, int state);

        void onLoadingChanged(boolean loading);

        void onProgressChanged(int value);

        void onBufferingUpdate(int value);

        void onCompletion();

        void onFormatChanged(TrackGroupSet trackGroups, TrackSelectionSet trackSelections);

        void onErrorOccurred(PlayerError error);

        void onFatalError(PixelAspectRatio aspectRatio);
    }

}
