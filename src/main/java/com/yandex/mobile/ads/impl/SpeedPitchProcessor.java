/*
 * Changes the speed and pitch of interleaved 16-bit PCM in two stages that share frame-counted
 * buffers. writeInput appends frames and runs processInput. That first applies the factor speed /
 * pitch by skipping or repeating detected pitch periods with overlap-add. When pitch * rateScale
 * is not 1, it then resamples the new frames by linear interpolation. drainOutput hands out
 * finished frames, flushInput pushes the remainder through with silence, and clear resets the
 * counters. The result of ensureCapacity must always be stored back.
 */
package com.yandex.mobile.ads.impl;

import java.nio.ShortBuffer;
import java.util.Arrays;

/**
 * Changes the speed and pitch of interleaved 16-bit audio.
 */
final class SpeedPitchProcessor {

    /** Input sample rate, in Hz. */
    private final int sampleRate;

    /** Channel count. */
    private final int channels;
    /** Speed. */
    private final float speed;
    /** Pitch. */
    private final float pitch;

    /** Ratio of the input sample rate to the output sample rate. */
    private final float rateScale;

    /** The minimum period of a full wavelength in the input audio sample rate domain. */
    private final int minPeriodLimit;

    /** The maximum period of a full wavelength in the input audio sample rate domain. */
    private final int maxPeriodLimit;

    /** The length of the pitch search window. */
    private final int overlapLength;

    /** Downsampled content of the pitch search window. */
    private final short[] downsampledBuffer;

    /** Input frames waiting to be processed. */
    private short[] inputBuffer;

    /** Processed output frames. */
    private short[] outputBuffer;

    /** Frames produced by the speed change, waiting to be resampled. */
    private short[] resampleBuffer;

    // Variables tracking the progress of algorithms over time.

    /** The number of input frames in {@code inputBuffer}. */
    private int inputFrames;

    /** The number of output frames in {@code outputBuffer}. */
    private int outputFrames;

    /** The number of frames in {@code resampleBuffer}. */
    private int resampleFrames;

    /** Position of the resampler in the input rate domain. */
    private int resampleIndex;

    /** Position of the resampler in the output rate domain. */
    private int resampleOffset;

    /** The number of input frames still to be copied to the output unchanged. */
    private int skipFrames;

    /** The pitch period found by the previous search. */
    private int lastPeriod;

    /** The value of {@code minPeriod} from the previous pitch search. */
    private int previousPeriod;

    /** Average difference per frame at the best period of the last pitch search. */
    private int minPeriod;

    /** Average difference per frame at the worst period of the last pitch search. */
    private int amdfRatio;

    /**
     * Creates a new processor instance.
     *
     * @param sampleRateHz The sample rate in Hz of audio to be processed.
     * @param channelCount The number of channels in audio to be processed.
     * @param speed The required speed factor.
     * @param pitch The required pitch factor.
     */
    public SpeedPitchProcessor(
            final int sampleRateHz, final int channelCount,
            final float speed, final float pitch, final int minPeriodLimitHz
    ) {
        this.sampleRate = sampleRateHz;
        this.channels = channelCount;
        this.speed = speed;
        this.pitch = pitch;

        // Used only as a multiplier of pitch. For 44100 Hz input and 22050 here it is 2.0, so even
        // a pitch of 1 makes the resampler emit half as many frames.
        this.rateScale = (float) sampleRateHz / minPeriodLimitHz;

        // Period bounds are in frames: at 44100 Hz they are 110 and 678. overlapLength is then
        // 1356, the span one pitch search reads, because it compares two windows of up to
        // maxPeriodLimit frames.
        this.minPeriodLimit = sampleRateHz / 400;
        this.maxPeriodLimit = sampleRateHz / 65;
        this.overlapLength = maxPeriodLimit * 2;

        downsampledBuffer = new short[overlapLength];
        inputBuffer = new short[overlapLength * channelCount];
        outputBuffer = new short[overlapLength * channelCount];
        resampleBuffer = new short[overlapLength * channelCount];
    }

    //  Resizes the shared buffer if the current capacity is not enough to store numFrames of audio.
    private short[] ensureCapacity(short[] buffer, int existingFrameCount, int newFrameCount) {
        // Capacity is counted in whole frames, and the same array is returned when the request
        // fits. Otherwise the copy keeps the old contents and holds 1.5 times the old capacity
        // plus the request, e.g. 1356 frames with 1300 used and 100 requested become 2134.
        int frameCount = buffer.length / channels;
        if (existingFrameCount + newFrameCount <= frameCount) {
            return buffer;
        } else {
            int newFrameCountEstimate = (frameCount * 3 / 2) + newFrameCount; // Increase by 50%.
            return Arrays.copyOf(buffer, newFrameCountEstimate * channels);
        }
    }

    /**
     * Reads as much processed audio as possible from the output buffer, advancing the position of the
     * provided buffer by the number of bytes read.
     *
     * @param buffer A {@link ShortBuffer} into which output will be written.
     */
    public void drainOutput(ShortBuffer buffer) {
        // Moves as many whole frames as fit in the target, up to all pending output. The rest is
        // then shifted to the front, so outputBuffer always starts with the oldest undrained
        // frame.
        int frameCount = Math.min(buffer.remaining() / channels, outputFrames);
        buffer.put(outputBuffer, 0, frameCount * channels);
        outputFrames -= frameCount;
        System.arraycopy(outputBuffer, frameCount * channels, outputBuffer, 0, outputFrames * channels);
    }

    /**
     * Writes input to the processor. Processed output becomes available immediately to be drained via
     * {@link #drainOutput(ShortBuffer)}.
     *
     * <p>The buffer's position will be advanced by the number of bytes consumed.
     *
     * @param buffer A {@link ShortBuffer} containing input which should be processed.
     */
    public void writeInput(ShortBuffer buffer) {
        // Only whole frames are consumed. A trailing partial frame stays in the source, whose
        // position advances by frameCount * channels shorts.
        int frameCount = buffer.remaining() / channels;
        int bytesToWrite = frameCount * channels * 2;
        inputBuffer = ensureCapacity(inputBuffer, inputFrames, frameCount);
        buffer.get(inputBuffer, inputFrames * channels, bytesToWrite / 2);
        inputFrames += frameCount;
        processInput();
    }

    //  Writes silence to process the remaining input, then resets the input state.
    public void flushInput() {
        float currentSpeed = speed / pitch;
        float currentPitch = pitch * rateScale;
        // Estimates the output that the pending data should yield. For 1000 input frames at speed
        // 2, pitch 1 and rateScale 1, with nothing else buffered, the limit is 500 frames.
        int maxRequiredFrameCount =
                outputFrames
                        + (int)
                        (((resampleFrames + inputFrames / currentSpeed) / currentPitch) + 0.5f);

        // Add enough silence to flush both input and pitch buffers.
        inputBuffer = ensureCapacity(inputBuffer, inputFrames, (2 * overlapLength) + inputFrames);
        // Zero-fills 2 * overlapLength frames after the real input. changeSpeed stops once fewer
        // than overlapLength frames remain past its position, so without this padding the last
        // real frames would stay unprocessed.
        for (int i = 0; i < overlapLength * 2 * channels; i++) {
            inputBuffer[inputFrames * channels + i] = 0;
        }
        inputFrames += 2 * overlapLength;
        processInput();

        // Throw away contents beyond maxRequiredFrameCount if they exist.
        if (outputFrames > maxRequiredFrameCount) {
            outputFrames = maxRequiredFrameCount;
        }
        // The input, skip and resample counts are reset, while resampleIndex, resampleOffset and
        // the period history keep their values.
        inputFrames = 0;
        skipFrames = 0;
        resampleFrames = 0;
    }

    //  Process as much input as possible to produce output.
    private void processInput() {
        // Marks where this call's output begins, so the pitch stage touches only frames added by
        // the speed stage.
        int originalOutputFrames = outputFrames;

        float currentSpeed = speed / pitch;
        float currentPitch = pitch * rateScale;
        // A speed factor within 0.00001 of 1 skips the period search and copies all input straight
        // to the output.
        if (currentSpeed > 1.00001 || currentSpeed < 0.99999) {
            changeSpeed(currentSpeed);
        } else {
            copyToOutput(inputBuffer, 0, inputFrames);
            inputFrames = 0;
        }

        if (currentPitch != 1.0f && outputFrames != originalOutputFrames) {
            int numChannels = channels;
            int sampleRate = this.sampleRate;
            int frameCount = outputFrames - originalOutputFrames;
            // For a pitch factor of 2 at 44100 Hz this is 22050. The loop halves both rates to
            // 11025 and 22050, then to 5512 and 11025. Both end at most 16384, keeping the
            // products below within int range.
            int outputSampleRate = (int) (sampleRate / currentPitch);

            // Scale both rates down so that the products below stay in int range.
            while (outputSampleRate > 16384 || sampleRate > 16384) {
                outputSampleRate /= 2;
                sampleRate /= 2;
            }

            // Copy the unprocessed samples to resampleBuffer.
            resampleBuffer = ensureCapacity(resampleBuffer, resampleFrames, frameCount);
            // New frames move to the tail of resampleBuffer and outputFrames rolls back, so the
            // output keeps only resampled frames.
            System.arraycopy(
                    outputBuffer,
                    originalOutputFrames * numChannels,
                    resampleBuffer,
                    resampleFrames * numChannels,
                    frameCount * numChannels);
            outputFrames = originalOutputFrames;
            resampleFrames += frameCount;

            int position = 0;
            // Stops one frame short, because each output interpolates between frames position and
            // position + 1; the last frame waits for the next call.
            while (position < resampleFrames - 1) {
                // Emits frames while the next output time, resampleOffset / outputSampleRate, lies
                // before the next input time, (resampleIndex + 1) / sampleRate. With rates 2 and
                // 1, this emits one frame per two input frames.
                while ((resampleIndex + 1) * outputSampleRate > resampleOffset * sampleRate) {
                    outputBuffer = ensureCapacity(this.outputBuffer, outputFrames, 1);

                    for (int i = 0; i < channels; i++) {
                        // leftWeight stays between 1 and outputSampleRate, so each value is a
                        // weighted average of the two frames, taken entirely from the left frame
                        // at the maximum weight.
                        int leftWeight = (resampleIndex + 1) * outputSampleRate - resampleOffset * sampleRate;
                        outputBuffer[outputFrames * channels + i] =
                                (short)
                                        ((
                                                resampleBuffer[position * channels + i] * leftWeight +
                                                (outputSampleRate - leftWeight) * resampleBuffer[(position + 1) * channels + i]
                                        ) / outputSampleRate);
                    }

                    resampleOffset++;
                    outputFrames++;
                }

                ++resampleIndex;
                // After sampleRate input frames both counters wrap to 0, which keeps their
                // products bounded. By then exactly outputSampleRate frames must have been
                // emitted, as the check asserts.
                if (resampleIndex == sampleRate) {
                    resampleIndex = 0;
                    Assertions.checkState(resampleOffset == outputSampleRate);
                    resampleOffset = 0;
                }

                ++position;
            }

            if (position == 0) {
                return;
            }

            // Unconsumed frames, at least the last one, move to the front of resampleBuffer for
            // the next call.
            System.arraycopy(
                    resampleBuffer,
                    position * numChannels,
                    resampleBuffer,
                    0,
                    (resampleFrames - position) * numChannels);

            resampleFrames -= position;
        }
    }

    //  Changes the speed by skipping or repeating pitch periods of the input.
    private void changeSpeed(final float currentSpeed) {
        // A period search reads overlapLength frames from its start, so shorter input is kept for
        // a later call.
        if (inputFrames < overlapLength) {
            return;
        }
        int frameCount = inputFrames;
        int position = 0;
        do {
            // Frames owed from an earlier period decision are copied unchanged, at most
            // overlapLength per pass. The debt can carry over into later calls.
            if (skipFrames > 0) {
                int length = Math.min(overlapLength, skipFrames);
                copyToOutput(inputBuffer, position, length);
                skipFrames -= length;
                position += length;
            } else {
                short[] buffer = inputBuffer;
                // At 44100 Hz skip is 11. Only mono input at or below 7999 Hz is searched
                // directly; everything else is searched on averaged, downsampled data first.
                int skip = sampleRate > 4000 ? sampleRate / 4000 : 1;
                int period;
                if (channels == 1 && skip == 1) {
                    period = findPitchPeriod(buffer, position, minPeriodLimit, maxPeriodLimit);
                } else {
                    downsample(buffer, position, skip);
                    period = findPitchPeriod(downsampledBuffer, 0, minPeriodLimit / skip, maxPeriodLimit / skip);
                    if (skip != 1) {
                        // Refine the period found in the downsampled buffer.
                        int expectedPeriod = period * skip;
                        // The coarse period, scaled back up, is refined at full rate within 4
                        // downsampled frames either side and clamped to the limits. Multichannel
                        // input is first averaged across channels with a factor of 1.
                        int searchMin = expectedPeriod - skip * 4;
                        int searchMax = expectedPeriod + skip * 4;
                        if (searchMin < minPeriodLimit) {
                            searchMin = minPeriodLimit;
                        }
                        if (searchMax > maxPeriodLimit) {
                            searchMax = maxPeriodLimit;
                        }
                        if (channels == 1) {
                            period = findPitchPeriod(buffer, position, searchMin, searchMax);
                        } else {
                            downsample(buffer, position, 1);
                            period = findPitchPeriod(downsampledBuffer, 0, searchMin, searchMax);
                        }
                    }
                }

                // Keep the previous period when the new match is clearly worse.
                int usedPeriod;
                // The old period is kept when the worst-to-best difference ratio of this search is
                // at most 3 and its best difference exceeds 1.5 times the previous best. The two
                // fields below are updated afterwards because this check reads their old values.
                if (minPeriod != 0 && lastPeriod != 0 && amdfRatio <= minPeriod * 3
                        && minPeriod * 2 > previousPeriod * 3) {
                    usedPeriod = lastPeriod;
                } else {
                    usedPeriod = period;
                }
                previousPeriod = minPeriod;
                lastPeriod = period;

                // Speeding up blends the period at position, fading out, with the next one, fading
                // in. It consumes usedPeriod + newFrames input frames for newFrames output frames.
                if (currentSpeed > 1.0) {
                    int newFrames;
                    if (currentSpeed >= 2.0f) {
                        // With period 100, speed 3 gives 50 blended frames from 150 input frames.
                        // Speed 1.5 gives 100 blended frames plus 100 owed copies, so 200 output
                        // frames from 300 input frames.
                        newFrames = (int) (usedPeriod / (currentSpeed - 1.0f));
                    } else {
                        skipFrames = (int) (usedPeriod * (2.0f - currentSpeed) / (currentSpeed - 1.0f));
                        newFrames = usedPeriod;
                    }
                    outputBuffer = ensureCapacity(outputBuffer, outputFrames, newFrames);
                    overlapAdd(newFrames, channels, outputBuffer, outputFrames,
                            buffer, position, buffer, position + usedPeriod);
                    outputFrames += newFrames;
                    position += usedPeriod + newFrames;
                } else {
                    // Slowing down copies one period unchanged, then blends the frames after it
                    // with that same period again. It yields usedPeriod + newFrames frames while
                    // consuming only newFrames.
                    int newFrames;
                    if (currentSpeed < 0.5f) {
                        // With period 100, speed 0.25 gives 33 new frames, so 133 output frames
                        // from 33 input frames. Speed 0.75 gives 100 plus 200 owed copies, so 400
                        // output frames from 300 input frames.
                        newFrames = (int) (usedPeriod * currentSpeed / (1.0f - currentSpeed));
                    } else {
                        skipFrames = (int) (usedPeriod * (2.0f * currentSpeed - 1.0f) / (1.0f - currentSpeed));
                        newFrames = usedPeriod;
                    }
                    int totalFrames = usedPeriod + newFrames;
                    outputBuffer = ensureCapacity(outputBuffer, outputFrames, totalFrames);
                    System.arraycopy(buffer, position * channels, outputBuffer, outputFrames * channels,
                            channels * usedPeriod);
                    overlapAdd(newFrames, channels, outputBuffer, outputFrames + usedPeriod,
                            buffer, position + usedPeriod, buffer, position);
                    outputFrames += totalFrames;
                    position += newFrames;
                }
            }
        } while (overlapLength + position <= frameCount);

        // Leftover input moves to the front, and skipFrames may still owe frames from it.
        int remainingFrames = inputFrames - position;
        System.arraycopy(inputBuffer, position * channels, inputBuffer, 0, channels * remainingFrames);
        inputFrames = remainingFrames;
    }

    //  Clears the processing state.
    public void clear() {
        // Only counters are reset; the arrays keep their size and contents, which are then treated
        // as empty.
        inputFrames = 0;
        outputFrames = 0;
        resampleFrames = 0;
        resampleIndex = 0;
        resampleOffset = 0;
        skipFrames = 0;
        lastPeriod = 0;
        previousPeriod = 0;
        minPeriod = 0;
        amdfRatio = 0;
    }

    //  Returns the number of bytes of processed output available.
    public int getAvailableBytes() {
        // Two bytes per 16-bit sample, e.g. 100 stereo frames are 400 bytes.
        return outputFrames * channels * 2;
    }

    //  Down-samples a buffer by a factor.
    private void downsample(
            final short[] buffer, final int position, final int inputFrameSkip) {
        // Averages inputFrameSkip frames across all channels into each value, giving overlapLength
        // / inputFrameSkip values. At 44100 Hz stereo this averages 22 samples per value and gives
        // 123 values.
        int targetFrames = (overlapLength / inputFrameSkip);
        int stepSize = (inputFrameSkip * channels);
        int bufferStart = (position * channels);

        for (int frame = 0; frame < targetFrames; frame++) {
            int value = 0;

            for (int i = 0; i < stepSize; i++) {
                value += buffer[(frame * stepSize) + bufferStart + i];
            }

            value /= stepSize;
            downsampledBuffer[frame] = (short) value;
        }
    }

    //  Appends length frames from position from the input buffer to the output buffer.
    private void copyToOutput(short[] buffer, int position, int length) {
        outputBuffer = ensureCapacity(outputBuffer, outputFrames, length);
        System.arraycopy(
                buffer, position * channels, outputBuffer, outputFrames * channels, length * channels);
        outputFrames += length;
    }

    //  Find the best frequency match in the range, and return the corresponding period.
    private int findPitchPeriod(
            short[] buffer, int position, int minPeriod, int maxPeriod) {
        // Average magnitude difference: for each candidate period, the absolute differences
        // between a window and the window one period later are summed and compared per frame.
        int bestPeriod = 0;
        int worstPeriod = 255;
        // The first candidate always wins, since 0 times any diff is below its period. Any nonzero
        // difference replaces the initial worst, and on constant input amdfRatio ends at 0.
        int minDiff = 1;
        int maxDiff = 0;

        // Reads one value per frame, which matches the callers: mono input, or downsampledBuffer
        // at position 0.
        position *= channels;

        for (int period = minPeriod; period <= maxPeriod; period++) {
            int diff = 0;
            for (int i = 0; i < period; i++) {
                int valueA = buffer[position + i];
                int valueB = buffer[position + period + i];
                diff += Math.abs(valueA - valueB);
            }

            // Cross-multiplication compares diff / period without division. For example, 400 over
            // 100 frames beats 900 over 200, since 400 * 200 < 900 * 100.
            if (diff * bestPeriod < minDiff * period) {
                minDiff = diff;
                bestPeriod = period;
            }

            if (diff * worstPeriod > maxDiff * period) {
                maxDiff = diff;
                worstPeriod = period;
            }
        }

        // Stores the best and worst average difference per frame, which the period choice in
        // changeSpeed reads.
        this.minPeriod = minDiff / bestPeriod;
        this.amdfRatio = maxDiff / worstPeriod;

        return bestPeriod;
    }

    //  Overlap-Add (OLA) algorithm to smoothly join 2 buffers.
    private static void overlapAdd(
            int frames,
            int channelCount,
            short[] target,
            int targetPosition,
            short[] buffer1,
            int buffer1Position,
            short[] buffer2,
            int buffer2Position) {

        for (int i = 0; i < channelCount; i++) {
            int target_ = targetPosition * channelCount + i;
            int buffer1_ = buffer1Position * channelCount + i;
            int buffer2_ = buffer2Position * channelCount + i;

            for (int j = 0; j < frames; j++) {
                // Linear crossfade per channel: buffer1's weight falls from frames to 1 while
                // buffer2's rises from 0, so with 4 frames the middle value is half of each. Zero
                // frames runs no iteration, so there is no division by zero.
                int ratio1 = frames - j;
                int ratio2 = j;
                int sum = buffer1[buffer1_] * ratio1 + buffer2[buffer2_] * ratio2;

                target[target_] = (short) (sum / frames);

                target_ += channelCount;
                buffer1_ += channelCount;
                buffer2_ += channelCount;
            }
        }
    }
}
