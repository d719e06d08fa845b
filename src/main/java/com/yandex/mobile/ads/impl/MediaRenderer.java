/*
 * Contract for a renderer fed by a MediaSampleStream. It has calls to enable it with formats, a
 * stream and a start position, replace that stream, render at a position, and stop, disable or
 * reset it. It also reports its state and capabilities and receives playback messages as a
 * PlaybackMessage.Target.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

import java.io.IOException;

public interface MediaRenderer extends PlaybackMessage.Target {
    void start() throws RendererException;

    void setVolume(float volume) throws RendererException;

    void setState(int state);

    int getState();

    void resetPosition(long positionUs) throws RendererException;

    void disable();

    void reset();

    CapabilitiesInfo getCapabilities();

    boolean isCurrentStreamFinal();

    @Nullable
    MediaSampleStream getStream();

    void enable(RendererSettings settings, MediaFormat2[] formats, MediaSampleStream stream, long positionUs,
                boolean joining, long offsetUs)
            throws RendererException;

    boolean isSourceReady();

    /**
     * Swaps in new formats and a new stream with a fresh offset, without the start position and
     * joining flag that enable takes.
     */
    void replaceStream(MediaFormat2[] formats, MediaSampleStream stream, long offsetUs) throws RendererException;

    void markStreamFinal();

    long getReadingPositionUs();

    boolean hasReadStreamToEnd();

    void maybeThrowStreamError() throws IOException;

    void stop() throws RendererException;

    void render(long positionUs, long elapsedRealtimeUs) throws RendererException;

    @Nullable
    CallbackHolder getMediaClock();

    boolean hasSkippedBuffers();

    int getTrackType();
}
