/*
 * Base for media renderers that holds their shared state. That state is a state number, the
 * current sample stream with its formats and time offset, the reading position, and a flag set by
 * reset. enable moves state 0 to 1 and installs a stream; start moves 1 to 2;
 * maybeThrowStreamError moves 2 back to 1; stop requires 1 and returns to 0, dropping the stream;
 * disable requires 0. Subclasses read samples through readSource, which shifts timestamps by the
 * stream offset, and get a hook at each transition. The class also builds playback exceptions
 * annotated with format support and swaps DRM sessions when a format's DRM info changes.
 */
package com.yandex.mobile.ads.impl;

import android.os.Looper;

import java.io.IOException;

import com.Nullable2;

/**
 * A base implementation for {@link MediaRenderer}s.
 */
public abstract class BaseRenderer implements MediaRenderer {

    private final int trackType;
    private final FormatHolder formatHolder;

    private RendererConfiguration configuration;
    private int rendererIndex;
    /**
     * Holds 0, 1 or 2 as set by the lifecycle methods; each transition asserts the previous value
     * it expects.
     */
    private int state;
    private SampleStream stream;
    private MediaFormat2[] formats;
    /**
     * Long.MIN_VALUE means the current stream has ended (see isCurrentStreamFinal). Otherwise it
     * is the largest sample time read so far, with the offset included.
     */
    private long readingPositionUs;
    /**
     * Added to every sample time read from the stream and subtracted from skip targets, which maps
     * stream time to renderer time.
     */
    private long streamOffsetUs;
    /**
     * Set only by reset and cleared by resetPosition and stop. While it is set, readSource passes
     * an end of stream on as -4 instead of -3, and replacing the stream fails its assertion.
     */
    private boolean streamFinal;
    /**
     * Guards createRendererException against re-entry while it calls supportsFormat.
     */
    private boolean diagnosingError;

    public BaseRenderer(final int trackType) {
        this.trackType = trackType;
        formatHolder = new FormatHolder();
        // Starting at Long.MIN_VALUE makes isCurrentStreamFinal report true until a stream is
        // installed.
        readingPositionUs = Long.MIN_VALUE;
    }

    @Override
    public final int getTrackType() {
        return trackType;
    }

    @Override
    public final BaseRenderer getCapabilities() {
        // Returns the renderer itself, so it also serves as its own capabilities object.
        return this;
    }

    @Override
    public void handleMessage2(final int what, @Nullable2 final Object object) throws AdPlaybackException {
        // Do nothing.
    }

    @Override
    public final void setIndex(final int index) {
        rendererIndex = index;
    }

    @Override
    public final int getState() {
        return state;
    }

    @Override
    @Nullable2
    public CallbackHolder getMediaClock() {
        return null;
    }

    @Override
    public final void enable(
        final RendererConfiguration configuration,
        final MediaFormat2[] formats,
        final SampleStream stream,
        final long positionUs,
        final boolean joining,
        final long offsetUs
    ) throws AdPlaybackException {
        // enable is allowed only from state 0. onEnabled runs before the stream and formats are
        // installed, so getStreamFormats is still null there.
        Assertions.checkState(state == 0);
        this.configuration = configuration;
        state = 1;
        onEnabled(joining);
        Assertions.checkState(!streamFinal);
        this.stream = stream;
        // The reading position starts at the stream offset, not at positionUs. onStreamChanged and
        // then onPositionReset run afterwards, in that order.
        readingPositionUs = offsetUs;
        this.formats = formats;
        streamOffsetUs = offsetUs;
        onStreamChanged(formats, offsetUs);
        onPositionReset(positionUs, joining);
    }

    @Override
    public final void replaceStream(
        final MediaFormat2[] formats, final SampleStream stream, final long offsetUs
    ) throws AdPlaybackException {
        // Installs the stream as enable does, but changes no state and resets no position, so it
        // works in any state while the reset flag is clear.
        Assertions.checkState(!streamFinal);
        this.stream = stream;
        readingPositionUs = offsetUs;
        this.formats = formats;
        streamOffsetUs = offsetUs;
        onStreamChanged(formats, offsetUs);
    }

    @Override
    public final void start() throws AdPlaybackException {
        // start needs state 1 and moves it to 2.
        Assertions.checkState(state == 1);
        state = 2;
        onStarted();
    }

    @Override
    public final void maybeThrowStreamError() throws AdPlaybackException {
        // Moves state 2 back to 1 and calls onStopped. Stream read errors come from
        // maybeThrowStreamReadError instead.
        Assertions.checkState(state == 2);
        state = 1;
        onStopped();
    }

    @Override
    public final void resetPosition(final long positionUs) throws AdPlaybackException {
        // Clears the reset flag and moves the reading position to positionUs, then calls
        // onPositionReset with joining false.
        streamFinal = false;
        readingPositionUs = positionUs;
        onPositionReset(positionUs, false);
    }

    @Override
    public final long getReadingPositionUs() {
        return readingPositionUs;
    }

    @Override
    public final boolean isCurrentStreamFinal() {
        // True whenever the reading position holds Long.MIN_VALUE, which the constructor sets
        // initially and readSource sets at end of stream.
        return readingPositionUs == Long.MIN_VALUE;
    }

    @Override
    public final boolean hasSkippedBuffers() {
        // Reports the flag set by reset.
        return streamFinal;
    }

    @Override
    public final void reset() {
        // Only sets the flag; the state, stream and position stay as they are.
        streamFinal = true;
    }

    @Override
    public final void maybeThrowStreamReadError() throws IOException {
        // Needs an installed stream, i.e. state 1 or 2.
        stream.maybeThrowError();
    }

    @Override
    public final void stop() {
        // Requires state 1, so a started renderer must first go back through
        // maybeThrowStreamError. It drops the stream and formats and clears the reset flag before
        // calling onDisabled.
        Assertions.checkState(state == 1);
        formatHolder.clear();
        state = 0;
        stream = null;
        formats = null;
        streamFinal = false;
        onDisabled();
    }

    @Override
    public final void disable() {
        // Allowed only in state 0, after stop. It clears the format holder and calls onReset.
        Assertions.checkState(state == 0);
        formatHolder.clear();
        onReset();
    }

    // Methods to be called by subclasses.

    /**
     * Returns the configuration set when the renderer was most recently enabled.
     */
    public final RendererConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Returns a clear {@link FormatHolder}.
     */
    public final FormatHolder getFormatHolder() {
        // One shared holder is cleared on every call, so whatever an earlier caller left in it is
        // lost.
        formatHolder.clear();
        return formatHolder;
    }

    /**
     * Returns the formats of the currently enabled stream.
     */
    public final MediaFormat2[] getStreamFormats() {
        return formats;
    }

    /**
     * Reads from the current stream.
     */
    public final int readSource(
        final FormatHolder formatHolder,
        final DecoderInputBuffer buffer,
        final boolean formatRequired
    ) {
        // A stream must be installed. The result codes are handled below, and any other code is
        // returned as is.
        final int result = stream.readData(formatHolder, buffer, formatRequired);
        // An end-of-stream buffer sets the reading position to Long.MIN_VALUE and returns -4 only
        // while the reset flag is set, otherwise -3. Any other buffer gets the offset added. For
        // example, with offset 1000000 a sample at 250000 becomes 1250000, and the reading
        // position becomes the larger of that and its old value.
        if (result == -4) {
            if (buffer.isEndOfStream()) {
                readingPositionUs = Long.MIN_VALUE;
                return streamFinal ? -4 : -3;
            }
            buffer.timeUs += streamOffsetUs;
            readingPositionUs = Math.max(readingPositionUs, buffer.timeUs);
        } else if (result == -5) {
            final MediaFormat2 format = formatHolder.format;
            if (format.subsampleOffsetUs != Long.MAX_VALUE) {
                formatHolder.format =
                    format.withSubsampleOffset(format.subsampleOffsetUs + streamOffsetUs);
            }
        }
        return result;
    }

    /**
     * Returns whether the upstream source is ready.
     */
    public final boolean isSourceReady2() {
        // Once the stream has ended, readiness follows the reset flag instead of asking the
        // stream.
        return isCurrentStreamFinal() ? streamFinal : stream.isReady();
    }

    /**
     * Skips samples in the current stream up to the specified position.
     *
     * @param positionUs The position in microseconds.
     * @return The number of samples that were skipped.
     */
    public int skipSource(final long positionUs) {
        // Converts renderer time back to stream time. For example, 1250000 with offset 1000000
        // asks the stream to skip to 250000.
        return stream.skipData(positionUs - streamOffsetUs);
    }

    /**
     * Creates an {@link AdPlaybackException} for the given source format.
     *
     * @param cause  The cause of the exception.
     * @param format The source format, or {@code null}.
     */
    public final AdPlaybackException createRendererException(
        final Exception cause, @Nullable2 MediaFormat2 format
    ) {
        // 4 is used when no format is given, when a diagnosis is already running, or when
        // supportsFormat throws.
        int errorCount = 4;
        if (format != null && !diagnosingError) {
            // Prevent recursive re-entry from subclass supportsFormat implementations.
            diagnosingError = true;
            try {
                final int formatSupport = supportsFormat(format);
                // Keeps the low three bits of the support value, e.g. 0x0C gives 4 and 0x1B gives
                // 3.
                errorCount = formatSupport & 0x07;
            } catch (final AdPlaybackException ignored) {
                // Ignore, we're already failing.
            } finally {
                // Cleared in finally so that a throw from supportsFormat does not block later
                // diagnoses.
                diagnosingError = false;
            }
        }
        return AdPlaybackException.create(cause, rendererIndex, format, errorCount);
    }

    public abstract int supportsFormat(MediaFormat2 format) throws AdPlaybackException;

    public static int getAdaptiveSupport(int formatSupport) {
        // Returns its argument unchanged.
        return formatSupport;
    }

    public int getCapabilities2() throws AdPlaybackException {
        return 0;
    }

    /**
     * @see MediaRenderer#onEnabled(boolean)
     */
    public void onEnabled(final boolean isShared) throws AdPlaybackException {
        // Do nothing.
    }

    /**
     * @see MediaRenderer#onStreamChanged(MediaFormat2[], long)
     */
    public abstract void onStreamChanged(MediaFormat2[] formats, long offsetUs)
        throws AdPlaybackException;

    /**
     * @see MediaRenderer#onPositionReset(long, boolean)
     */
    public abstract void onPositionReset(long positionUs, boolean joining)
        throws AdPlaybackException;

    /**
     * @see MediaRenderer#onStarted()
     */
    public void onStarted() throws AdPlaybackException {
        // Do nothing.
    }

    /**
     * @see MediaRenderer#onStopped()
     */
    public void onStopped() throws AdPlaybackException {
        // Do nothing.
    }

    /**
     * @see MediaRenderer#onDisabled()
     */
    public abstract void onDisabled();

    /**
     * @see MediaRenderer#onReset()
     */
    public void onReset() {
        // Do nothing.
    }

    @Override
    public void setVolume(final float v) {
        try {
            // Any throwable from applying the volume, checked ones included, is rethrown as is
            // through sneakyThrow without wrapping.
            VolumeInvoker.applyVolume(this, v);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns a new {@link DrmSession} for fetching {@link MediaFormat2#drmInfo} as necessary.
     */
    @Nullable2
    public final <T extends CryptoObject> DrmSession<T> updateDrmSession(
        @Nullable2 final MediaFormat2 oldFormat,
        final MediaFormat2 newFormat,
        @Nullable2 final DrmSessionManager<T> drmSessionManager,
        @Nullable2 final DrmSession<T> currentDrmSession
    ) throws AdPlaybackException {
        // Unchanged DRM info keeps the current session. A null old format counts as having no DRM
        // info, so two formats without DRM info also keep it.
        if (Util2.areEqual(newFormat.drmInfo, oldFormat == null ? null : oldFormat.drmInfo)) {
            return currentDrmSession;
        }

        DrmSession<T> newDrmSession = null;
        if (newFormat.drmInfo != null) {
            if (drmSessionManager == null) {
                throw createRendererException(
                    new IllegalStateException("Media requires a DrmSessionManager"), newFormat);
            }
            // The new session is acquired on the calling thread's looper before the old one is
            // released. When the new format has no DRM info, the old session is released and null
            // is returned.
            newDrmSession = drmSessionManager.acquireSession(Looper.myLooper(), newFormat.drmInfo);
        }
        if (currentDrmSession != null) {
            currentDrmSession.release();
        }
        return newDrmSession;
    }

    /**
     * Returns whether a {@link DrmSessionManager} supports the provided {@link DrmInfo}. If there is
     * no {@link DrmInfo}, true is returned.
     *
     * @param drmSessionManager the DrmSessionManager to check support for.
     * @param drmInfo           the DrmInfo to check.
     * @return boolean true if the DRM info is supported, or false otherwise.
     */
    public static boolean supportsFormatDrm(@Nullable2 final DrmSessionManager<?> drmSessionManager,
                                            @Nullable2 final DrmInfo drmInfo) {
        if (drmInfo == null) {
            return true;
        } else if (drmSessionManager == null) {
            return false;
        }
        return drmSessionManager.supports(drmInfo);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable propagates as its own type. The
        // declared RuntimeException return lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
