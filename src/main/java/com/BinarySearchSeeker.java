/*
 * Finds a read position for a target time by repeated interpolation over a seekable input.
 * BinarySeekMap gives clients a single estimate over the whole data range. A SeekOperation created
 * by startSeekIfNeeded holds the bounds that doSeek narrows: each pass skips forward to the
 * current estimate, asks the TimestampSearcher about the target position, and then moves one bound
 * or ends. doSeek returns 1 with a position in the holder when the caller must move the input, or
 * 0 when the input is already there. finishSeek clears the shared operation, resets the searcher
 * and calls onSeekFinished, so a new seek needs startSeekIfNeeded again.
 */
package com;

import com.google.common.base.Preconditions;

import java.io.IOException;

/**
 * Seeks by a binary search: each step probes an estimated position with a {@link TimestampSearcher}
 * and narrows the bounds until the target is found or the range is small enough.
 */
public abstract class BinarySearchSeeker {

    /**
     * 在一个文件中搜索帧的时间戳
     */
    public interface TimestampSearcher {

        /**
         * finishSeek calls this at the end of every operation; the default does nothing.
         */
        default void reset() {
        }


        /**
         * doSeek calls this after skipping to the estimate and resetting the peek position,
         * passing the operation's fixed target position rather than the estimate, and dispatches
         * on the returned type.
         */
        SearchResult search(SeekableInput input, long position) throws IOException;
    }

    /**
     * Result of a {@link TimestampSearcher#search} call: a type code and the values for the new bounds.
     */
    public static final class SearchResult {


        /**
         * For type -1 doSeek uses this as the new high position, and for type -2 as the new low
         * position.
         */
        public final long lowerBound;
        /**
         * For types -1 and -2 this becomes the new high or low time; for type 0 it is the position
         * doSeek skips and seeks to.
         */
        public final long upperBound;

        /**
         * doSeek handles -3 (stop unsuccessfully at the estimate), -1 (lower the upper bounds), -2
         * (raise the lower bounds) and 0 (found), and throws IllegalStateException for any other
         * code.
         */
        public final int type;

        /**
         * Shared type -3 instance; doSeek reads only its type, so its bound values have no effect
         * there.
         */
        public static final SearchResult NO_TIMESTAMP_IN_RANGE_RESULT = new SearchResult(
                /* type= */ -3, /* lowerBound= */ -9223372036854775807L, /* upperBound= */ -1);

        public SearchResult(int type, long lowerBound, long upperBound) {
            this.type = type;
            this.lowerBound = lowerBound;
            this.upperBound = upperBound;
        }

        /**
         * Type -1: doSeek makes lowerPos the new high position and upperPos the new high time.
         */
        public static SearchResult continueSearchPosition(long lowerPos, long upperPos) {
            return new SearchResult(/* type= */ -1, lowerPos, upperPos);
        }

        /**
         * Type 0: the position goes in upperBound because that is the field doSeek reads for a
         * found result.
         */
        public static SearchResult foundPosition(long pos) {
            return new SearchResult(/* type= */ 0, /* lowerBound= */ -9223372036854775807L, pos);
        }

        /**
         * Type -2: doSeek makes these the new low position and low time.
         */
        public static SearchResult continueSearchTime(long lowerBound, long upperBound) {
            return new SearchResult(/* type= */ -2, lowerBound, upperBound);
        }
    }

    /**
     * Bounds and current position estimate of one binary search.
     */
    public static class SeekOperation {

        /**
         * startSeekIfNeeded compares this to decide whether the running operation can be kept.
         */
        public final long targetTimeUs;
        /**
         * The converted target time; it stays fixed for the operation and feeds every estimate and
         * every search call.
         */
        public final long targetPosition;

        /**
         * The four bounds start at the seek map's range and are narrowed only through
         * updateLowerBounds and updateUpperBounds; doSeek stops once highTimeUs - lowTimeUs is at
         * or below minimumRangeBytes.
         */
        public long lowPosition;

        public long highPosition;

        public long lowTimeUs;

        public long highTimeUs;

        /**
         * Kept in step with the bounds, since each bound update recomputes it.
         */
        public long estimatedPosition;
        /**
         * Subtracted from every interpolated estimate of this operation.
         */
        public final long offsetCorrection;

        /**
         * The first estimate is computed here, so getEstimatedPosition is valid before any bound
         * update.
         */
        public SeekOperation(long targetTimeUs, long targetPosition, long lowPosition, long highPosition, long lowTimeUs, long highTimeUs, long offsetCorrection) {
            this.targetTimeUs = targetTimeUs;
            this.targetPosition = targetPosition;
            this.lowPosition = lowPosition;
            this.highPosition = highPosition;
            this.lowTimeUs = lowTimeUs;
            this.highTimeUs = highTimeUs;
            this.offsetCorrection = offsetCorrection;
            this.estimatedPosition = estimatePosition(targetPosition, lowPosition, highPosition, lowTimeUs, highTimeUs, offsetCorrection);

        }

        public final long getTargetTimeUs() {
            return targetTimeUs;
        }

        public final long getLowTimeUs() {
            return lowTimeUs;
        }

        public final long getHighTimeUs() {
            return highTimeUs;
        }

        public final long getEstimatedPosition() {
            return estimatedPosition;
        }

        public final long getTargetPosition() {
            return targetPosition;
        }

        /**
         * Recomputing after the update makes the next doSeek pass probe inside the new range.
         */
        public final void updateUpperBounds(long highPosition, long highTimeUs) {
            this.highPosition = highPosition;
            this.highTimeUs = highTimeUs;
            recalculateEstimate();
        }

        public final void updateLowerBounds(long lowPosition, long lowTimeUs) {
            this.lowPosition = lowPosition;
            this.lowTimeUs = lowTimeUs;
            recalculateEstimate();
        }

        public final void recalculateEstimate() {
            estimatedPosition =
                    estimatePosition(
                            targetPosition, lowPosition, highPosition, lowTimeUs, highTimeUs, offsetCorrection);
        }

        /**
         * Interpolates the next probe between the bounds, pulled back by the correction and by a
         * twentieth of the interpolated offset, and clamped to the bounds.
         */
        public static long estimatePosition(
                long targetPosition,
                long lowPosition,
                long highPosition,
                long lowTimeUs,
                long highTimeUs,
                long offsetCorrection) {
            // With adjacent or crossed bounds there is nothing to interpolate, so the low time is
            // returned; this check also keeps relativeDataSize from being zero or negative in the
            // division below.
            if (lowTimeUs + 1 >= highTimeUs || lowPosition + 1 >= highPosition) {
                return lowTimeUs;
            }
            long pr = targetPosition - lowPosition;
            // 帧时间差
            long bitrate = highTimeUs - lowTimeUs;
            // 帧号差号
            long relativeDataSize = highPosition - lowPosition;

            // Float arithmetic: a target of 50 between positions 0 and 100, with times 1000 to
            // 2000, gives offset 50 * (1000 / 100) = 500.
            long offset = (long) ((float) pr * ((float) bitrate / (float) relativeDataSize));
            // Continuing the example with a correction of 10: 1000 + 500 - 10 - 500 / 20 = 1465,
            // which already lies between the clamp limits 1000 and 1999.
            return RangeUtil.clamp(
                lowTimeUs + offset - offsetCorrection - offset / 20,
                    lowTimeUs,
                    highTimeUs - 1);

        }

    }


    /**
     * Converts a seek time into the value the binary search works with.
     */
    public interface TimeConverter {

        /**
         * @param timeUs 当前时间
         */
        long convert(long timeUs);

    }

    /**
     * Returns the time unchanged.
     */
    public static final class IdentityTimeConverter implements TimeConverter {

        @Override
        public long convert(long timeUs) {
            return timeUs;
        }

    }

    /**
     * {@link SeekPositionMap} that estimates seek positions with {@link SeekOperation#estimatePosition}.
     */
    public static class BinarySeekMap implements SeekPositionMap {

        /**
         * Used for client seek points and, through timeToPosition, for each operation's target
         * position.
         */
        public final TimeConverter timeConverter;
        /**
         * 媒体总时长
         */
        public final long durationUs;

        /**
         * This and dataEndPosition are the starting low and high positions of every seek
         * operation.
         */
        public final long dataStartPosition;

        public final long dataEndPosition;

        /**
         * This and lastTimeUs are the starting low and high times; the outer constructor fills
         * them from firstFramePts and preObtainedFramePts.
         */
        public final long firstTimeUs;

        public final long lastTimeUs;

        /**
         * Filled from ptsPerFrame and passed as the offsetCorrection of every estimate.
         */
        public final long approxBitrate;

        public BinarySeekMap(TimeConverter timeConverter, long durationUs, long dataStartPosition, long dataEndPosition, long firstTimeUs, long lastTimeUs, long approxBitrate) {
            this.timeConverter = timeConverter;
            this.durationUs = durationUs;
            this.dataStartPosition = dataStartPosition;
            this.dataEndPosition = dataEndPosition;
            this.firstTimeUs = firstTimeUs;
            this.lastTimeUs = lastTimeUs;
            this.approxBitrate = approxBitrate;
        }

        @Override
        public boolean isSeekable() {
            return true;
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }

        /**
         * A single estimate over the full range with no searching; the returned point pairs the
         * requested time with that estimate.
         */
        @Override
        public SeekPositionMap.SeekPositions getSeekPoints(long timeUs) {
            long estimatedPosition = SeekOperation.estimatePosition(
                    timeConverter.convert(timeUs),
                    dataStartPosition,
                    dataEndPosition,
                    firstTimeUs,
                    lastTimeUs,
                    approxBitrate);


            return new SeekPositionMap.SeekPositions(new SeekPosition(timeUs, estimatedPosition));
        }


        /**
         * Only applies the converter; createSeekOperation uses the result as the target position.
         */
        public long timeToPosition(long timeUs) {
            return timeConverter.convert(timeUs);
        }
    }

    /**
     * Consulted once per doSeek pass and reset by finishSeek.
     */
    public final TimestampSearcher timestampSearcher;

    /**
     * 当前的二分查找操作
     */
    public SeekOperation seekOperation;


    /**
     * 二分查找时的停止阈值
     */
    public final int minimumRangeBytes;

    /**
     * {@link SeekPositionMap} implementation exposed to clients.
     */
    public final BinarySeekMap seekMap;


    /**
     * Only stores the searcher and the threshold and builds the seek map; no operation is active
     * until startSeekIfNeeded runs.
     */
    public BinarySearchSeeker(
            TimeConverter timeConverter,
            TimestampSearcher timestampSearcher,
            long durationUs,
            long dataStartPosition, long dataEndPosition,
            long firstFramePts, long preObtainedFramePts, long ptsPerFrame,
            int minimumRangeBytes
    ) {
        this.timestampSearcher = timestampSearcher;
        this.minimumRangeBytes = minimumRangeBytes;
        this.seekMap =
                new BinarySeekMap(timeConverter, durationUs, dataStartPosition, dataEndPosition,
                        firstFramePts, preObtainedFramePts, ptsPerFrame);
    }


    /**
     * Creates a seek operation for seeking to the given time.
     */
    public SeekOperation createSeekOperation(long targetTimeUs) {
        // Every operation starts from the whole data range of the seek map, with approxBitrate as
        // its correction.
        return new SeekOperation(
                targetTimeUs,
                this.seekMap.timeToPosition(targetTimeUs),
                this.seekMap.dataStartPosition,
                this.seekMap.dataEndPosition,
                this.seekMap.firstTimeUs,
                this.seekMap.lastTimeUs,
                this.seekMap.approxBitrate);
    }

    /**
     * @return The {@link SeekPositionMap} the seeker informs clients about.
     */
    public final SeekPositionMap getSeekMap() {
        return seekMap;
    }

    /**
     * Called from {@link #doSeek(SeekableInput, PositionHolder2)} when the operation is done.
     *
     * @param result Indicates whether the search found the target.
     * @param currentOffset The position at which the operation ended.
     */
    public void onSeekFinished(boolean result, long currentOffset) {
    }

    /**
     * Ends the current operation, resets the searcher and reports the result.
     */
    public final void finishSeek(boolean result, long currentOffset) {
        // The operation is cleared before the callback, so isSeeking is false inside
        // onSeekFinished and doSeek needs a new operation afterwards.
        seekOperation = null;
        timestampSearcher.reset();
        onSeekFinished(result, currentOffset);
    }

    public final boolean isSeeking() {
        return seekOperation != null;
    }

    /**
     * Starts a new operation unless one for the same time is already running.
     */
    public final void startSeekIfNeeded(long timeUs) {
        // Repeated calls for the same time keep the bounds already narrowed, while a different
        // time discards them and starts over.
        if (seekOperation == null ||
                this.seekOperation.getTargetTimeUs() != timeUs) {
            this.seekOperation = createSeekOperation(timeUs);
        }
    }

    /**
     * 执行搜索流程
     */
    public int doSeek(SeekableInput input, PositionHolder2 seekPositionHolder) throws IOException {
        // Each pass narrows one bound; the loop exits only by returning a result or throwing.
        while (true) {
            // startSeekIfNeeded must run first: Guava's checkNotNull throws NullPointerException
            // when no operation is active.
            SeekOperation seekOperation = Preconditions.checkNotNull(this.seekOperation);
            long lowTimeUs = seekOperation.getLowTimeUs();
            long highTimeUs = seekOperation.getHighTimeUs();
            long estimatedPosition = seekOperation.getEstimatedPosition();

            // The time span, not a byte count, is what gets compared with minimumRangeBytes.
            if (highTimeUs - lowTimeUs > minimumRangeBytes) {
                // Only a short forward skip lets the searcher read here; otherwise the estimate
                // goes back through the holder and the operation stays active, so the next doSeek
                // resumes with the same bounds.
                if (skipAhead(input, estimatedPosition)) {
                    input.resetPeekPosition();
                    SearchResult searchResult =
                        timestampSearcher.search(input,
                                seekOperation.getTargetPosition());
                    switch (searchResult.type) {
                        // No usable result: the search ends unsuccessfully at the current
                        // estimate.
                        case -3:
                            finishSeek(false, estimatedPosition);
                            return seekToPosition(input, estimatedPosition, seekPositionHolder);
                        case -1:
                            seekOperation.updateUpperBounds(
                                    searchResult.lowerBound,
                                    searchResult.upperBound);
                            break;
                        case -2:
                            seekOperation.updateLowerBounds(
                                    searchResult.lowerBound,
                                    searchResult.upperBound);
                            break;
                        case 0:
                            // Skipping forward first lets seekToPosition return 0 when the found
                            // position is within reach.
                            skipAhead(input, searchResult.upperBound);
                            finishSeek(
                                    /* result= */ true, searchResult.upperBound);
                            return seekToPosition(
                                    input, searchResult.upperBound, seekPositionHolder);
                        default:
                            throw new IllegalStateException("Invalid case");
                    }
                } else {
                    //  大范围跳转
                    return seekToPosition(input, estimatedPosition, seekPositionHolder);
                }
            } else {
                // The range is narrow enough: the search ends unsuccessfully and seeks to
                // lowTimeUs.
                finishSeek(false, lowTimeUs);
                return seekToPosition(input, lowTimeUs, seekPositionHolder);
            }

        }
    }

    /**
     * Attempts to skip forwards to the target position. Returns true if the skip was successful.
     */
    public final boolean skipAhead(SeekableInput input, long position) throws IOException {
        // Example: a position of 1000 with the input at 400 skips 600 bytes, while 400 with the
        // input at 1000 returns false.
        long bytesToSkip = position - input.getPosition();

        // Only skips forward and by at most 256 KiB
        if (bytesToSkip < 0 || bytesToSkip > 262144L) {
            return false;
        }
        // The 262144 limit keeps this int cast from overflowing.
        input.skipFully((int) bytesToSkip);
        return true;
    }

    /**
     * Returns 0 when the input is already at the position; otherwise it stores the position in the
     * holder and returns 1, leaving the move to the caller.
     */
    public final int seekToPosition(
            SeekableInput input, long position, PositionHolder2 seekPositionHolder) {
        long currentPosition = input.getPosition();
        if (position == currentPosition) {
            return 0;
        }
        seekPositionHolder.position = position;
        return 1;
    }
}
