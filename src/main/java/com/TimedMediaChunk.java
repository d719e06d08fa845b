/*
 * Media chunk with start and end times and an index; its constructor passes a fixed 1 to the base
 * class and rejects a null track format.
 */
package com;

import com.google.common.base.Preconditions;

public abstract class TimedMediaChunk extends MediaChunkBase {
    public final long chunkIndex;

    public TimedMediaChunk(ReadableDataSource dataSource, DataRequestSpec dataSpec, androidx.media3.common.Format trackFormat, int trackSelectionReason, Object trackSelectionData, long chunkStartTimeUs, long chunkEndTimeUs, long chunkIndex) {
        super(dataSource, dataSpec, 1, trackFormat, trackSelectionReason, trackSelectionData, chunkStartTimeUs, chunkEndTimeUs);
        Preconditions.checkNotNull(trackFormat);
        this.chunkIndex = chunkIndex;
    }

    public long getNextChunkIndex() {
        long j = this.chunkIndex;
        // -1 marks an unknown index and carries over as -1; any other index yields the next one,
        // so 4 gives 5.
        if (j != -1L) {
            return j + 1;
        }
        return -1L;
    }

    public abstract boolean isLastChunk();
}
