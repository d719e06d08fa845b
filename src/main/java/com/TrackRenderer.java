/*
 * Base for a renderer that holds a Listener and a StreamInfo between enable and reset, and
 * forwards errors and stop notices to that listener. Subclasses supply stream replacement, message
 * handling, configuration and rendering.
 */
package com;

import androidx.media3.exoplayer.ExoPlaybackException;

import com.google.common.base.Preconditions;

public abstract class TrackRenderer {
    public Listener listener;
    public StreamInfo stream;

    public interface Listener {
        void onError(androidx.media3.exoplayer.u640 e);

        void onRendererStopped();
    }

    public abstract void handleMessage(Object message);

    public abstract void replaceStream(MediaFormatHolder formats);

    public abstract boolean getCapabilities();

    public abstract androidx.media3.exoplayer.u674.u2bb getMediaClock();

    public abstract RenderResult renderStream(androidx.media3.exoplayer.u674[] capabilities, TrackGroupSet groups,
            androidx.media3.exoplayer.source.u2cf.u2bc periodId, PlaybackTimeline timeline) throws ExoPlaybackException;

    public abstract RendererConfig getConfig();

    public abstract void setConfig(RendererConfig config);

    /**
     * Throws NullPointerException unless enable has stored a stream that reset has not cleared
     * since.
     */
    public final StreamInfo getStream() {
        return Preconditions.checkNotNull(this.stream);
    }

    public void enable(Listener listener, StreamInfo stream) {
        // A second enable without a reset in between fails with IllegalStateException, because the
        // listener is still set.
        Preconditions.checkState(this.listener == null);
        this.listener = listener;
        this.stream = stream;
    }

    public final void reportError(androidx.media3.exoplayer.u640 e) {
        // Both notifiers read the field once and do nothing when no listener is attached, as after
        // reset.
        Listener listener = this.listener;
        if (listener != null) {
            listener.onError(e);
        }
    }

    public final void notifyRendererStopped() {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onRendererStopped();
        }
    }

    public void reset() {
        this.listener = null;
        this.stream = null;
    }
}
