/*
 * Each method takes an ExoPlayer AudioSink.Listener and event data but has an empty body, so the
 * listener is never invoked and calls have no effect.
 */
package com;

import com.google.android.exoplayer2.audio.AudioSink;

/**
 * Listener notifications that intentionally do nothing.
 */
public final class AudioSinkNotifier {

    public static void notifyPositionDiscontinuity(AudioSink.Listener listener, long l) { }

    public static void notifyBufferUnderrun(AudioSink.Listener listener, long l) { }

    public static void notifyEnded(AudioSink.Listener listener) { }

}
