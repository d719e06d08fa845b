/*
 * Answers seek requests from a table of sample numbers and byte offsets. getSeekPoints finds the
 * table entry at or below the requested position, converts it to a time and a shifted byte
 * position, and pairs it with the following entry when the time does not match exactly.
 */
package com.yandex.mobile.ads.impl;

public final class ChunkSeekMap implements SeekMap {

    private final FlacStreamInfo index;
    private final long timeOffsetUs;

    public ChunkSeekMap(FlacStreamInfo index, long timeOffsetUs) {
        this.index = index;
        this.timeOffsetUs = timeOffsetUs;
    }

    /**
     * Converts a sample number to microseconds and shifts the offset by timeOffsetUs; for example,
     * sample 88200 at 44100 Hz gives 2000000 us.
     */
    private SeekPoint createSeekPoint(long targetSample, long offset) {
        return new SeekPoint(targetSample * 1000000L / index.sampleRate,
                timeOffsetUs + offset);
    }

    // SeekMap implementation.

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        FlacStreamInfo.SeekTable seekTable = index.seekTable;
        long[] pointSampleNumbers = seekTable.pointSampleNumbers;
        long[] pointOffsets = seekTable.pointOffsets;
        int targetSampleOffsetIndex = Util2.binarySearchFloor(pointSampleNumbers, index.getSeekPosition(timeUs), true, false);

        // When the search returns -1, the seek point falls back to sample 0 at offset 0, which is
        // timeOffsetUs.
        long offsetSample = targetSampleOffsetIndex == -1 ? 0 : pointSampleNumbers[targetSampleOffsetIndex];
        long offsetPosition = targetSampleOffsetIndex == -1 ? 0 : pointOffsets[targetSampleOffsetIndex];
        SeekPoint secondSeekPoint = createSeekPoint(offsetSample, offsetPosition);

        // Returns a single repeated point on an exact time match or at the last entry. An empty
        // table also lands here, because -1 equals length - 1. Otherwise the next entry is safely
        // in range.
        if (secondSeekPoint.timeUs == timeUs || targetSampleOffsetIndex == pointSampleNumbers.length - 1) {
            return new SeekMap.SeekPoints(secondSeekPoint, secondSeekPoint);
        } else {
            offsetSample = pointSampleNumbers[targetSampleOffsetIndex + 1];
            offsetPosition = pointOffsets[targetSampleOffsetIndex + 1];
            SeekPoint firstSeekPoint = createSeekPoint(offsetSample, offsetPosition);
            return new SeekMap.SeekPoints(secondSeekPoint, firstSeekPoint);
        }
    }

    @Override
    public long getDurationUs() {
        return index.getDurationUs();
    }
}
