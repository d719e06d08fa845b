/*
 * Turns an AudioTrack's playback head and its timestamps into a playback position in microseconds.
 * configure must run first to bind a track; start, pause, mayHandleBuffer, handleEndOfStream and
 * getCurrentPositionUs then read that track, and reset drops it so configure is needed again.
 * While the track plays, getCurrentPositionUs calls maybeSampleSyncParams, which collects
 * head-versus-clock offsets, validates timestamps through AudioTimestampPoller and samples
 * latency. The position comes from an accepted timestamp when one exists and from the head
 * otherwise, with a one-second blend after switching between the two. Underruns, implausible
 * timestamps and excessive latency are reported to the Listener.
 */
package com.yandex.mobile.ads.impl;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import java.lang.reflect.Method;

final class AudioTrackPositionTracker2 {

    /**
     * Listener for position tracker events.
     */
    public interface Listener {

        /**
         * Called when the frame position of the audio timestamp is too far from the playback head
         * position.
         *
         * @param audioTimestampPositionFrames The frame position of the audio timestamp.
         * @param audioTimestampSystemTimeUs The system time of the audio timestamp.
         * @param systemTimeUs The current time.
         * @param playbackPositionUs The current playback head position in microseconds.
         */
        void onPositionFramesMismatch(
                long audioTimestampPositionFrames,
                long audioTimestampSystemTimeUs,
                long systemTimeUs,
                long playbackPositionUs);

        /**
         * Called when the system time of the audio timestamp is too far from the current time.
         *
         * @param audioTimestampPositionFrames The frame position of the audio timestamp.
         * @param audioTimestampSystemTimeUs The system time of the audio timestamp.
         * @param systemTimeUs The current time.
         * @param playbackPositionUs The current playback head position in microseconds.
         */
        void onSystemTimeUsMismatch(
                long audioTimestampPositionFrames,
                long audioTimestampSystemTimeUs,
                long systemTimeUs,
                long playbackPositionUs);

        /**
         * Called when the latency reported by the audio track is too large.
         *
         * @param latencyUs The reported latency, in microseconds.
         */
        void onInvalidLatency(long latencyUs);

        /**
         * Called when the track ran out of data while it was not stopped.
         *
         * @param bufferSize The size of the track's buffer, in bytes.
         * @param bufferSizeMs The duration of the track's buffer, in milliseconds.
         */
        void onUnderrun(int bufferSize, long bufferSizeMs);
    }

    /**
     * Sentinel meaning "no value" for stopTimestampUs, forceResetWorkaroundTimeMs and
     * bufferDurationUs. Code only tests it with == and !=, never as a number.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    /**
     * Size of the ring buffer of head-versus-clock offsets that getCurrentPositionUs averages when
     * no timestamp is available.
     */
    private static final int MAX_PLAYHEAD_OFFSET_COUNT = 10;

    /**
     * Offsets are sampled at most once per 30 ms, so the ten slots span at least the last 300 ms
     * of playback.
     */
    private static final long MIN_PLAYHEAD_OFFSET_SAMPLE_INTERVAL_US = 30_000;

    /**
     * AudioTrack timestamps are deemed spurious if they are offset from the system clock by more than
     * this amount.
     */
    private static final long MAX_AUDIO_TIMESTAMP_OFFSET_US = 5_000_000;

    /**
     * AudioTrack latencies are deemed impossibly large if they are greater than this amount.
     */
    private static final long MAX_LATENCY_US = 5_000_000;

    /**
     * Minimum gap between two reflective getLatency calls in maybeSampleSyncParams.
     */
    private static final long MIN_LATENCY_SAMPLE_INTERVAL_US = 500_000;

    /**
     * How long, in elapsedRealtime milliseconds, the head may read back as zero during playback
     * before isStalled reports true.
     */
    private static final long FORCE_RESET_WORKAROUND_TIMEOUT_MS = 200;

    /**
     * Length of the linear blend in getCurrentPositionUs after switching between timestamp-based
     * and head-based positions.
     */
    private static final long MODE_SWITCH_SMOOTHING_DURATION_US = 1_000_000;

    private final Listener listener;
    /**
     * Ring buffer of playback position minus system time, written at nextPlayheadOffsetIndex. Only
     * the first playheadOffsetCount slots hold samples.
     */
    private final long[] playheadOffsets;

    @Nullable
    private AudioTrack audioTrack;
    private int outputPcmFrameSize;
    private int bufferSize;
    @Nullable
    private AudioTimestampPoller audioTimestampPoller;
    private int sampleRate;
    private boolean isPassthrough;
    private long bufferDurationUs;

    /**
     * Mean of the stored offsets. Adding the current system time gives an estimated position that
     * advances with the clock between samples.
     */
    private long smoothedPlayheadOffsetUs;
    private long lastPlayheadSampleTimeUs;

    @Nullable
    private Method getLatencyMethod;
    private long latencyUs;
    private boolean hasData;

    private boolean isPcm;
    private long lastLatencySampleTimeUs;
    /**
     * Together with rawPlaybackHeadWrapCount, extends the track's 32-bit head counter to 64 bits.
     * Whenever a new raw value is below the previous one, the count grows and contributes another
     * 2^32 frames.
     */
    private long previousRawPlaybackHeadPosition;
    private long rawPlaybackHeadWrapCount;
    /**
     * Raw head value saved when a passthrough track paused and its head reset to zero. It is added
     * to later raw readings so the position does not jump back.
     */
    private long passthroughWorkaroundPauseOffset;
    private int nextPlayheadOffsetIndex;
    private int playheadOffsetCount;
    /**
     * Set by handleEndOfStream. While it is not TIME_UNSET, the head position is simulated from
     * elapsed time instead of read from the track, and pause returns false.
     */
    private long stopTimestampUs;
    /**
     * elapsedRealtime in ms when the head first read zero after having been positive; TIME_UNSET
     * when no such reset is in progress.
     */
    private long forceResetWorkaroundTimeMs;
    private long stopPlaybackHeadPosition;
    private long endPlaybackHeadPosition;

    private long lastPositionUs;
    private long lastSystemTimeUs;
    /** Whether the last returned position was derived from an audio timestamp. */
    private boolean lastTimestampValid;
    /**
     * Position and system time the blend in getCurrentPositionUs starts from after a mode switch.
     * The previous mode's position is projected forward from smoothingBaseUs at real-time speed.
     */
    private long smoothingBaseUs;
    private long smoothingStartTimeUs;

    /**
     * getLatency is looked up once here. Below API 18, or when the method is absent,
     * getLatencyMethod stays null and latencyUs stays 0.
     */
    public AudioTrackPositionTracker2(Listener listener) {
        this.listener = Assertions.checkNotNull(listener);
        if (Util2.SDK_INT >= 18) {
            try {
                getLatencyMethod = AudioTrack.class.getMethod("getLatency", (Class<?>[]) null);
            } catch (NoSuchMethodException e) {
                // There's no guarantee this method exists. Do nothing.
            }
        }
        playheadOffsets = new long[MAX_PLAYHEAD_OFFSET_COUNT];
    }

    /** Config. */
    public void configure(AudioTrack audioTrack, int outputEncoding, int outputPcmFrameSize,
                          int bufferSize) {
        this.audioTrack = audioTrack;
        this.outputPcmFrameSize = outputPcmFrameSize;
        this.bufferSize = bufferSize;
        audioTimestampPoller = new AudioTimestampPoller(audioTrack);

        sampleRate = audioTrack.getSampleRate();
        // Passthrough handling applies only to AC-3 and E-AC-3 below API 23. It turns on the
        // pause-offset and paused-track rules in getPlaybackHeadPosition, hasPendingData and
        // mayHandleBuffer, and it skips timestamp and latency sampling.
        isPassthrough = Util2.SDK_INT < 23
                && (outputEncoding == AudioFormat.ENCODING_AC3 || outputEncoding == AudioFormat.ENCODING_E_AC3);
        isPcm = Util2.isPcmFormat(outputEncoding);
        // Buffer duration is computed only for PCM, where bytes divide into frames. For example,
        // 17,640 bytes of 4-byte frames is 4,410 frames, which at 44,100 Hz is 100,000 us. Other
        // encodings get TIME_UNSET.
        bufferDurationUs = isPcm ? framesToDurationUs(bufferSize / outputPcmFrameSize) : TIME_UNSET;

        // Clears per-track head and end-of-stream state so a newly configured track starts
        // counting from zero. The smoothing fields are cleared separately, by pause and reset.
        previousRawPlaybackHeadPosition = 0;
        rawPlaybackHeadWrapCount = 0;
        passthroughWorkaroundPauseOffset = 0;
        hasData = false;
        stopTimestampUs = TIME_UNSET;
        forceResetWorkaroundTimeMs = TIME_UNSET;
        lastLatencySampleTimeUs = 0;
        latencyUs = 0;
    }

    /**
     * Returns whether the audio track is in the playing state.
     *
     * @return Whether the audio track is in the playing state.
     */
    public boolean isPlaying() {
        return audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    /**
     * Records the playback head position at the end of the stream.
     *
     * @param writtenFrames The number of frames written to the audio track.
     */
    public void handleEndOfStream(long writtenFrames) {
        // Freezes the head at its current value and records the time, so getPlaybackHeadPosition
        // then extrapolates from here up to writtenFrames.
        stopPlaybackHeadPosition = getPlaybackHeadPosition();
        stopTimestampUs = SystemClock.elapsedRealtime() * 1000;
        endPlaybackHeadPosition = writtenFrames;
    }

    /**
     * Returns whether the audio track has any pending audio.
     *
     * @param writtenFrames The number of frames written to the audio track.
     * @return Whether the audio track has any pending audio.
     */
    public boolean hasPendingData(long writtenFrames) {
        // Data is pending while fewer frames have played than were written. A paused passthrough
        // track whose head reads zero also counts as pending, because its head resets on pause.
        return writtenFrames > getPlaybackHeadPosition()
                || (isPassthrough
                && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED
                && getPlaybackHeadPosition() == 0);
    }

    /** Returns whether the playback head position has been stuck for too long. */
    public boolean isStalled(long writtenFrames) {
        // True only when the zero-head workaround in getPlaybackHeadPosition has lasted 200 ms or
        // more and some frames were written. On API 29 and below, the timer is cleared as soon as
        // the glitch condition ends.
        return forceResetWorkaroundTimeMs != TIME_UNSET
                && writtenFrames > 0
                && SystemClock.elapsedRealtime() - forceResetWorkaroundTimeMs
                >= FORCE_RESET_WORKAROUND_TIMEOUT_MS;
    }

    /** Starts position tracking. */
    public void start() {
        audioTimestampPoller.reset();
    }

    private void resetSyncParams() {
        smoothedPlayheadOffsetUs = 0;
        playheadOffsetCount = 0;
        nextPlayheadOffsetIndex = 0;
        lastPlayheadSampleTimeUs = 0;
        lastSystemTimeUs = 0;
        smoothingStartTimeUs = 0;
    }

    /** Returns the available bytes in the sink buffer. */
    public int getAvailableBufferSize(long writtenBytes) {
        // Subtracts the bytes still pending (bytes written minus bytes played) from the buffer
        // size. With an 8,192-byte buffer, 10,000 bytes written and 1,000 played frames of 4
        // bytes, 6,000 bytes are pending and 2,192 are free.
        int bytesPending =
                (int) (writtenBytes - (getPlaybackHeadPosition() * outputPcmFrameSize));
        return bufferSize - bytesPending;
    }

    /**
     * Notifies the position tracker that the track has been paused.
     *
     * @return Whether no end of stream is pending.
     */
    public boolean pause() {
        // Sync samples are dropped on every pause. The timestamp poller is reset only if no end of
        // stream was signalled, and the return value reports which case applied.
        resetSyncParams();
        if (stopTimestampUs == TIME_UNSET) {
            audioTimestampPoller.reset();
            return true;
        }
        return false;
    }

    /** Checks the state of the audio track and returns whether the caller can write data to the track. */
    public boolean mayHandleBuffer(long writtenFrames) {
        // A paused passthrough track, or a stopped one whose head is zero, refuses writes. Pausing
        // also clears hasData, so resuming is not counted as an underrun.
        int playState = audioTrack.getPlayState();
        if (isPassthrough) {
            if (playState == AudioTrack.PLAYSTATE_PAUSED) {
                hasData = false;
                return false;
            }
            if (playState == AudioTrack.PLAYSTATE_STOPPED && getPlaybackHeadPosition() == 0) {
                return false;
            }
        }

        boolean hadData = hasData;
        hasData = hasPendingData(writtenFrames);
        // An underrun is a change from having pending data to having none while the track is not
        // stopped. It is reported once per such change, with the buffer size in bytes and in
        // milliseconds.
        if (hadData && !hasData && playState != AudioTrack.PLAYSTATE_STOPPED) {
            if (listener != null) {
                listener.onUnderrun(bufferSize, MediaTime.usToMs(bufferDurationUs));
            }
        }

        return true;
    }

    /** Resets the position tracker. */
    public void reset() {
        resetSyncParams();
        audioTrack = null;
        audioTimestampPoller = null;
    }

    /**
     * Requires a configured track. When sourceEnded is true, latency is not subtracted from a
     * head-based position.
     */
    public long getCurrentPositionUs(boolean sourceEnded) {
        if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            maybeSampleSyncParams();
        }

        long systemTimeUs = System.nanoTime() / 1000;
        AudioTimestampPoller audioTimestampPoller = this.audioTimestampPoller;
        boolean useTimestamp = audioTimestampPoller.hasTimestamp();
        long positionUs;
        if (useTimestamp) {
            // An accepted timestamp ties a frame position to a system time, and the position is
            // that frame's time plus the time elapsed since. For example, 48,000 frames at 48 kHz
            // stamped 20 ms ago gives 1,020,000 us.
            positionUs = framesToDurationUs(audioTimestampPoller.getTimestampPositionFrames())
                    + (systemTimeUs - audioTimestampPoller.getTimestampSystemTimeUs());
        } else {
            if (playheadOffsetCount == 0) {
                positionUs = framesToDurationUs(getPlaybackHeadPosition());
            } else {
                // Once at least one offset has been sampled, the position is the average offset
                // plus now; before that the head is converted directly.
                positionUs = smoothedPlayheadOffsetUs + systemTimeUs;
            }
            if (!sourceEnded) {
                // Latency is subtracted only from head-based positions, and the result is clamped
                // at zero.
                positionUs = Math.max(0, positionUs - latencyUs);
            }
        }

        // Blend the position of the previous mode into the new one for a while after a mode switch.
        if (lastTimestampValid != useTimestamp) {
            // On a switch, the blend starts from the previous call's time and position. After
            // resetSyncParams, lastSystemTimeUs is zero, so the elapsed time is huge and no blend
            // is applied.
            smoothingStartTimeUs = lastSystemTimeUs;
            smoothingBaseUs = lastPositionUs;
        }
        long elapsedSinceSwitchUs = systemTimeUs - smoothingStartTimeUs;
        if (elapsedSinceSwitchUs < MODE_SWITCH_SMOOTHING_DURATION_US) {
            long previousModeProjectedPositionUs = smoothingBaseUs + elapsedSinceSwitchUs;
            // The weight of the new position rises in thousandths over one second. For example,
            // 250,000 us after a switch rampPoint is 250, so the result is 25% new position and
            // 75% of the old position projected forward by 250,000 us.
            long rampPoint = (elapsedSinceSwitchUs * 1000) / MODE_SWITCH_SMOOTHING_DURATION_US;
            positionUs = (positionUs * rampPoint
                    + (1000 - rampPoint) * previousModeProjectedPositionUs) / 1000;
        }

        // Saved so the next call can detect a mode switch and seed the blend.
        lastSystemTimeUs = systemTimeUs;
        lastPositionUs = positionUs;
        lastTimestampValid = useTimestamp;
        return positionUs;
    }

    /**
     * Called only while the track plays. It does nothing until the head has moved past zero,
     * because the offsets and timestamp checks compare against the head position.
     */
    private void maybeSampleSyncParams() {
        long playbackPositionUs = framesToDurationUs(getPlaybackHeadPosition());
        if (playbackPositionUs == 0) {
            // The AudioTrack hasn't output anything yet.
            return;
        }

        long systemTimeUs = System.nanoTime() / 1000;
        if (systemTimeUs - lastPlayheadSampleTimeUs >= MIN_PLAYHEAD_OFFSET_SAMPLE_INTERVAL_US) {
            // Stores head minus clock at the ring index, overwriting the oldest slot once all ten
            // are full.
            playheadOffsets[nextPlayheadOffsetIndex] = playbackPositionUs - systemTimeUs;
            nextPlayheadOffsetIndex = (nextPlayheadOffsetIndex + 1) % MAX_PLAYHEAD_OFFSET_COUNT;
            if (playheadOffsetCount < MAX_PLAYHEAD_OFFSET_COUNT) {
                playheadOffsetCount++;
            }
            lastPlayheadSampleTimeUs = systemTimeUs;
            smoothedPlayheadOffsetUs = 0;
            for (int i = 0; i < playheadOffsetCount; i++) {
                // Each offset is divided before summing, so integer truncation can leave the mean
                // a few microseconds low. With fewer than ten samples, only the filled slots are
                // averaged.
                smoothedPlayheadOffsetUs += playheadOffsets[i] / playheadOffsetCount;
            }
        }

        // Passthrough tracks keep only head-based offsets; their timestamps and latency are never
        // sampled.
        if (isPassthrough) {
            return;
        }

        AudioTimestampPoller audioTimestampPoller = this.audioTimestampPoller;
        if (audioTimestampPoller.maybePollTimestamp(systemTimeUs)) {
            long timestampSystemTimeUs = audioTimestampPoller.getTimestampSystemTimeUs();
            long timestampPositionFrames = audioTimestampPoller.getTimestampPositionFrames();
            // A timestamp is rejected if its system time is more than 5 s from now, or its frame
            // position more than 5 s from the head. The listener is told which check failed before
            // the poller rejects it.
            if (Math.abs(timestampSystemTimeUs - systemTimeUs) > MAX_AUDIO_TIMESTAMP_OFFSET_US) {
                listener.onSystemTimeUsMismatch(
                        timestampPositionFrames,
                        timestampSystemTimeUs,
                        systemTimeUs,
                        playbackPositionUs);
                audioTimestampPoller.rejectTimestamp();
            } else if (Math.abs(framesToDurationUs(timestampPositionFrames) - playbackPositionUs)
                    > MAX_AUDIO_TIMESTAMP_OFFSET_US) {
                listener.onPositionFramesMismatch(
                        timestampPositionFrames,
                        timestampSystemTimeUs,
                        systemTimeUs,
                        playbackPositionUs);
                audioTimestampPoller.rejectTimestamp();
            } else {
                audioTimestampPoller.acceptTimestamp();
            }
        }

        // Latency is sampled only for PCM, the only case in which bufferDurationUs holds a real
        // duration to subtract.
        if (isPcm) {
            Method getLatencyMethod = this.getLatencyMethod;
            if (getLatencyMethod != null
                    && systemTimeUs - lastLatencySampleTimeUs >= MIN_LATENCY_SAMPLE_INTERVAL_US) {
                // Compute the audio track latency, excluding the latency due to the buffer.
                try {
                    Integer latencyMs = (Integer) getLatencyMethod.invoke(audioTrack);
                    int sdkInt = Util2.SDK_INT;
                    // getLatency reports total latency in ms, including the buffer. Subtracting
                    // the buffer duration leaves the rest: for example, 150 ms with a 100,000 us
                    // buffer gives 50,000 us. Negative results become 0.
                    latencyUs = latencyMs.intValue() * 1000L - bufferDurationUs;
                    latencyUs = Math.max(latencyUs, 0L);
                    // A result over 5 s is reported and then ignored by setting latency to zero.
                    if (latencyUs > MAX_LATENCY_US) {
                        listener.onInvalidLatency(latencyUs);
                        latencyUs = 0;
                    }
                } catch (Exception e) {
                    // The method existed, but doesn't work. Don't try again.
                    this.getLatencyMethod = null;
                }
                // The sample time advances even when invoking failed, so the half-second interval
                // holds either way.
                lastLatencySampleTimeUs = systemTimeUs;
            }
        }
    }

    /**
     * Converts frames to microseconds at the configured sample rate, multiplying before dividing
     * to keep precision. For example, 22,050 frames at 44,100 Hz is 500,000 us. configure must
     * have set sampleRate first.
     */
    private long framesToDurationUs(long frameCount) {
        return (frameCount * 1_000_000L) / sampleRate;
    }

    private long getPlaybackHeadPosition() {
        // After end of stream, the head is extrapolated from elapsed time and capped at the frames
        // written. For example, stopped at 1,000 frames and read 10 ms later at 48 kHz gives
        // 1,480, never more than endPlaybackHeadPosition.
        if (stopTimestampUs != TIME_UNSET) {
            // Simulate the playback head position up to the end of the stream.
            long elapsedTimeSinceStopUs = SystemClock.elapsedRealtime() * 1000 - stopTimestampUs;
            long framesSinceStop = (elapsedTimeSinceStopUs * sampleRate) / 1_000_000L;
            return Math.min(endPlaybackHeadPosition, stopPlaybackHeadPosition + framesSinceStop);
        }

        int playState = audioTrack.getPlayState();
        if (playState == AudioTrack.PLAYSTATE_STOPPED) {
            // A stopped track reports zero, and the wrap and previous-value state are left
            // untouched.
            return 0;
        }

        // The track returns a signed int; masking reads it as unsigned 32-bit, so values past 2^31
        // stay positive.
        long rawPlaybackHeadPosition = audioTrack.getPlaybackHeadPosition() & 0xFFFFFFFFL;
        if (isPassthrough) {
            // The playback head position resets to zero when a passthrough track is paused.
            if (playState == AudioTrack.PLAYSTATE_PAUSED && rawPlaybackHeadPosition == 0) {
                // Remembers where the head was before the pause reset it to zero.
                passthroughWorkaroundPauseOffset = previousRawPlaybackHeadPosition;
            }
            rawPlaybackHeadPosition += passthroughWorkaroundPauseOffset;
        }

        // On API 29 and below, the zero-head glitch also starts, once, the timer that isStalled
        // checks. The stored previous value is not updated while the glitch lasts.
        if (Util2.SDK_INT <= 29) {
            if (rawPlaybackHeadPosition == 0
                    && previousRawPlaybackHeadPosition > 0
                    && playState == AudioTrack.PLAYSTATE_PLAYING) {
                // The playback head position unexpectedly went back to zero; report the last one.
                if (forceResetWorkaroundTimeMs == TIME_UNSET) {
                    forceResetWorkaroundTimeMs = SystemClock.elapsedRealtime();
                }
                return previousRawPlaybackHeadPosition;
            }
            // Any nonzero reading or non-playing state ends the glitch window.
            forceResetWorkaroundTimeMs = TIME_UNSET;
        }

        if (previousRawPlaybackHeadPosition > rawPlaybackHeadPosition) {
            // The value must have wrapped around.
            rawPlaybackHeadWrapCount++;
        }
        // Stored before the wrap count is applied, so the next call compares raw 32-bit values.
        previousRawPlaybackHeadPosition = rawPlaybackHeadPosition;
        // For example, a previous raw value of 4,294,967,000 followed by raw 200 bumps the wrap
        // count to 1, giving 4,294,967,496.
        return rawPlaybackHeadPosition + (rawPlaybackHeadWrapCount << 32);
    }
}
