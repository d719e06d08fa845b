/*
 * Groups the data holders and lookup contract an extractor works with. SeekRange, PositionHolder
 * and SeekOptions are plain mutable field holders, while ExtractorOutput carries stream properties
 * and defines abstract lookups that subclasses fill in.
 */
package com;

import java.io.IOException;

public interface MediaExtractor {
    /**
     * Holds a byte range with its duration and bitrate; the flag constants are distinct bits and
     * can be combined.
     */
    abstract class SeekRange {
        public static final int FLAG_LIVE = 2;
        public static final int FLAG_SEEKABLE = 1;
        public long bitrate;
        public long durationUs;
        public long endPosition;
        public long startPosition;
    }

    abstract class PositionHolder {
        public long position;
    }

    abstract class SeekOptions {
        public static final int SEEK_FLAG_ANY = 5;
        public static final int SEEK_FLAG_END = 1;
        public static final int SEEK_FLAG_START = 0;
        public long bytePosition;
        public long timeUs;
    }

    /**
     * Its fields are public and mutable, so whoever fills them owns their consistency.
     */
    abstract class ExtractorOutput {
        public static final int MODE_A = 1;
        public static final int MODE_B = 2;
        public static final int MODE_C = 3;
        public int channelCount;
        public long durationUs;
        public int flags;
        public int height;
        public boolean isKeyFrame;
        public int rotation;
        public int sampleCount;
        public long timeUs;
        public int width;

        /**
         * All three lookups may throw IOException, so callers must handle read failures.
         */
        public abstract SeekRange getSeekRange(long timeUs) throws IOException;

        public abstract PositionHolder createPositionHolder(int index) throws IOException;

        public abstract SeekOptions findSeekPoints(long timeUs, int flags) throws IOException;
    }
}
