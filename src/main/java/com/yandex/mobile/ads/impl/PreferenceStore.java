/*
 * Tracks whether an AudioTrack delivers usable, advancing timestamps through a small state machine
 * driven by repeated maybeUpdate calls that pass the current time in microseconds. The nested
 * AudioTimestampPoller reads the track's timestamp and keeps a frame position that counts on past
 * 32-bit wraparound. The outer class decides when to poll and changes state depending on whether a
 * timestamp arrived and whether its frame position grew. setState makes every change to the poll
 * interval, and reset, pause and resume are the outside ways into it. Below API 19 there is no
 * poller, and the getters return fixed fallbacks.
 */
package com.yandex.mobile.ads.impl;

import android.annotation.TargetApi;
import android.media.AudioTimestamp;
import android.media.AudioTrack;

import com.Nullable2;

final class PreferenceStore {

    /**
     * Needs API 19 for AudioTrack.getTimestamp; the outer constructor creates it only when
     * Util2.sdkInt is at least 19.
     */
    @TargetApi(19)
    public static final class AudioTimestampPoller {

        private final AudioTrack audioTrack;

        private final AudioTimestamp timestamp;

        /**
         * Raw frame position from the previous successful read; a smaller new value is counted as
         * a wrap.
         */
        private long lastRawPosition;

        private long fullFramePosition;

        /**
         * Number of wraps seen so far; each adds 2^32 frames to the reported position.
         */
        private long wrapCount;

        public AudioTimestampPoller(final AudioTrack audioTrack) {
            this.audioTrack = audioTrack;
            this.timestamp = new AudioTimestamp();
        }

        public long getFramePosition() {
            return fullFramePosition;
        }

        public long getTimestampTimeUs() {
            // Integer division to microseconds; for example 1,500,999 ns gives 1,500 us.
            return timestamp.nanoTime / 1000L;
        }

        // Returns whether the audio track delivered a new timestamp

        public boolean updateTimestamp() {
            final boolean updated = audioTrack.getTimestamp(timestamp);
            if (updated) {
                final long rawPosition = timestamp.framePosition;
                if (lastRawPosition > rawPosition) {
                    // The value must have wrapped around.
                    wrapCount++;
                }
                lastRawPosition = rawPosition;
                // For example, lastRawPosition 4294967290 followed by raw 5 counts one wrap, so
                // fullFramePosition becomes 5 + 4294967296 = 4294967301.
                fullFramePosition = rawPosition + (wrapCount << 32);
            }
            return updated;
        }

    }

    /**
     * The polling interval while waiting for a timestamp or for it to advance.
     */
    private static final int FAST_POLL_INTERVAL = 10 * 1000;

    /**
     * The polling interval once the timestamp advances or when no timestamp is available.
     */
    private static final int SLOW_POLL_INTERVAL = 10 * 1000 * 1000;

    /**
     * How long to wait for the first timestamp before giving up on it.
     */
    private static final int POSITION_HOLD_DURATION = 500 * 1000;

    /**
     * The polling interval in the error state.
     */
    private static final int FORCE_HOLD_VIEW_DURATION = 500 * 1000;

    /**
     * Returned by getPositionTimeUs when there is no poller.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    private static final int PLAYING = 0;
    private static final int INITIALIZING = 1;
    private static final int TIMESTAMP_ADVANCING = 2;
    private static final int NOT_TIMESTAMP_ADVANCING = 3;
    private static final int ERROR = 4;

    @Nullable2
    private final AudioTimestampPoller timestampPoller;

    /**
     * One of the five constants above; only setState assigns it.
     */
    private int state;
    /**
     * Holds the systemTimeUs of the last poll rather than a position.
     */
    private long smoothedPosition;
    /**
     * Frame position recorded when the first timestamp after a reset was accepted; INITIALIZING
     * compares later positions against it.
     */
    private long lastFramePosition;
    /**
     * Time of the last reset in microseconds taken from System.nanoTime; timestamps older than
     * this are dropped.
     */
    private long resetTimeUs;
    private long pollIntervalUs;

    public PreferenceStore(final AudioTrack audioTrack) {
        // Without a poller the state stays NOT_TIMESTAMP_ADVANCING, because reset does nothing
        // when timestampPoller is null.
        if (Util2.sdkInt >= 19) {
            timestampPoller = new AudioTimestampPoller(audioTrack);
            reset();
        } else {
            timestampPoller = null;
            setState(NOT_TIMESTAMP_ADVANCING);
        }
    }

    /**
     * Checks whether the position should be updated and if so, queries the underlying
     * {@link AudioTrack} and updates the position tracking variables.
     * {@code true} if a timestamp was obtained by this call, else {@code false}
     */
    public boolean maybeUpdate(final long systemTimeUs) {
        boolean result = false;
        // Polls only when at least pollIntervalUs has passed since the last poll; in INITIALIZING
        // with a last poll at 1,000,000 us, a call at 1,005,000 us returns false without touching
        // the track, while one at 1,010,000 us polls.
        if (timestampPoller != null
                && (systemTimeUs - smoothedPosition) >= pollIntervalUs) {
            smoothedPosition = systemTimeUs;
            final boolean updated = timestampPoller.updateTimestamp();
            switch (state) {
                case PLAYING:
                    // With no timestamp, PLAYING waits up to POSITION_HOLD_DURATION (500,000 us)
                    // after resetTimeUs before falling back; systemTimeUs must come from the same
                    // clock as System.nanoTime()/1000 for this comparison to hold.
                    if (updated) {
                        // Drop the timestamp if it precedes the reset time.
                        final long timestampPositionUs = timestampPoller.getTimestampTimeUs();
                        if (timestampPositionUs < resetTimeUs) {
                            // Returns early with the state unchanged, so the next poll still waits
                            // in PLAYING for a newer timestamp.
                            return false;
                        }
                        // Records the starting frame so INITIALIZING can tell whether the track
                        // has moved.
                        lastFramePosition = timestampPoller.getFramePosition();
                        setState(INITIALIZING);
                    } else if (systemTimeUs - resetTimeUs > POSITION_HOLD_DURATION) {
                        // The AudioTimestamp poller is failing.
                        setState(NOT_TIMESTAMP_ADVANCING);
                    }
                    break;

                case INITIALIZING:
                    if (updated) {
                        // Moves on only once the frame position passes the recorded one; an equal
                        // position keeps polling at the fast interval.
                        if (timestampPoller.getFramePosition() > lastFramePosition) {
                            setState(TIMESTAMP_ADVANCING);
                        }
                    } else {
                        // A missing timestamp in any later state restarts detection from PLAYING.
                        reset();
                    }
                    break;

                case TIMESTAMP_ADVANCING:
                    if (!updated) {
                        reset();
                    }
                    break;

                case NOT_TIMESTAMP_ADVANCING:
                    // A timestamp arriving after the fallback restarts detection, so a track that
                    // starts reporting late is still tracked.
                    if (updated) {
                        reset();
                    }
                    break;

                // ERROR still polls the track every FORCE_HOLD_VIEW_DURATION but never changes
                // state; only resume leaves it.
                case ERROR:
                    // Do nothing.
                    break;

                default:
                    throw new IllegalStateException();
            }
            // Tells whether this poll got a timestamp, whatever state change it caused.
            result = updated;
        }
        return result;
    }

    /**
     * Gets the current playback position in frames
     */
    public long getPosition() {
        // Wrap-extended frame position, or -1 when timestamps are unsupported.
        return timestampPoller != null ? timestampPoller.getFramePosition() : -1L;
    }

    /**
     * Gets the {@link android.media.AudioTimestamp#nanoTime}, in microseconds, obtained during the most recent
     * call to {@link #maybeUpdate(long)} that updated the timestamp.
     */
    public long getPositionTimeUs() {
        return timestampPoller != null ? timestampPoller.getTimestampTimeUs() : TIME_UNSET;
    }

    public boolean isRecovering() {
        // True only while timestamps are confirmed to be advancing.
        return state == TIMESTAMP_ADVANCING;
    }

    /**
     * Puts the poller into the error state.
     */
    public void pause() {
        setState(ERROR);
    }

    public void reset() {
        if (timestampPoller != null) {
            setState(PLAYING);
        }
    }

    public void resume() {
        // Leaves ERROR through a full reset; in any other state the call does nothing.
        if (state == ERROR) {
            reset();
        }
    }

    private void setState(final int state) {
        this.state = state;
        switch (state) {
            case PLAYING:
                // Zeroing the last poll time makes the next maybeUpdate poll at once, since any
                // realistic systemTimeUs is at least FAST_POLL_INTERVAL.
                smoothedPosition = 0;
                lastFramePosition = -1;
                resetTimeUs = System.nanoTime() / 1000L;
                pollIntervalUs = FAST_POLL_INTERVAL;
                break;

            case INITIALIZING:
                pollIntervalUs = FAST_POLL_INTERVAL;
                break;

            case TIMESTAMP_ADVANCING:
            case NOT_TIMESTAMP_ADVANCING:
                // Once the outcome is known, the track is polled only every 10,000,000 us.
                pollIntervalUs = SLOW_POLL_INTERVAL;
                break;

            case ERROR:
                pollIntervalUs = FORCE_HOLD_VIEW_DURATION;
                break;

            default:
                throw new IllegalStateException();
        }
    }

}
