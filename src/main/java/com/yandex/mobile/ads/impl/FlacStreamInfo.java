/*
 * Describes a FLAC audio stream. It reads fixed-width fields from a header in a byte array,
 * derives index codes for the sample rate and sample size, and answers duration, seek and
 * buffer-size questions from them. Instances never change: withSeekTable, withVorbisComments and
 * withPictureFrames return new copies through the private constructor, which recomputes the index
 * codes. Metadata gathered by those methods comes before any metadata passed to createFormat.
 */
package com.yandex.mobile.ads.impl;

import com.Nullable2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FlacStreamInfo {
    public final int sampleRateIndex;
    public final int channels;
    public final int bitsPerSampleIndex;
    public final int maxBlockSize;
    public final int maxFrameSize;
    public final int minBlockSize;
    public final int minFrameSize;
    public final int bitsPerSample;
    public final int sampleRate;
    @Nullable2
    public final SeekTable seekTable;
    public final long totalSamples;
    @Nullable2
    private final Metadata vorbisComments;

    /**
     * Reads fields in order from byte offset i: two 16-bit block sizes, two 24-bit frame sizes, a
     * 20-bit sample rate, a 3-bit channel count, a 5-bit sample size and a 36-bit sample total.
     * The channel count and sample size are stored as one less than their real values, hence the
     * +1.
     */
    public FlacStreamInfo(byte[] bArr, int i) {
        BitReader bitReader = new BitReader(bArr);
        bitReader.seekToBit(i * 8);
        this.minBlockSize = bitReader.readBits(16);
        this.maxBlockSize = bitReader.readBits(16);
        this.minFrameSize = bitReader.readBits(24);
        this.maxFrameSize = bitReader.readBits(24);
        this.sampleRate = bitReader.readBits(20);
        this.sampleRateIndex = getSampleRateIndex(this.sampleRate);
        this.channels = bitReader.readBits(3) + 1;
        this.bitsPerSample = bitReader.readBits(5) + 1;
        this.bitsPerSampleIndex = getBitsPerSampleIndex(this.bitsPerSample);
        this.totalSamples = bitReader.readLong(36);
        this.seekTable = null;
        this.vorbisComments = null;
    }

    /**
     * Converts microseconds to a sample index clamped to the range 0 to totalSamples - 1. For
     * example, 1,000,000 us at 44100 Hz gives 44100. With a totalSamples of 0 the clamp yields 0.
     */
    public long getSeekPosition(long j) {
        return Math.max(0L, Math.min((j * this.sampleRate) / 1000000, this.totalSamples - 1));
    }

    /**
     * A total of zero samples means the length is unknown, so the unset value is returned.
     * Otherwise 441000 samples at 44100 Hz give 10,000,000 us.
     */
    public long getDurationUs() {
        long j = this.totalSamples;
        if (j == 0) {
            return -9223372036854775807L;
        }
        return (j * 1000000) / this.sampleRate;
    }

    public FlacStreamInfo withVorbisComments(List<String> list) {
        return new FlacStreamInfo(this.minBlockSize, this.maxBlockSize, this.minFrameSize, this.maxFrameSize, this.sampleRate, this.channels, this.bitsPerSample, this.totalSamples, this.seekTable, mergeMetadata(buildVorbisComments(list, Collections.emptyList())));
    }

    /**
     * With a known frame size, the estimate is the mean of the minimum and maximum plus one, so
     * 2000 and 4000 give 3001. Otherwise it is one block of raw samples plus 64 bytes. The block
     * size is used when min and max agree and 4096 otherwise, so 4096 samples of 2 channels at 16
     * bits give 16448.
     */
    public long getMaxInputSize() {
        long j;
        int i = this.maxFrameSize;
        if (i > 0) {
            long j2 = ((long) i + this.minFrameSize) / 2;
            j = 1;
            return j2 + j;
        }
        int i2 = this.minBlockSize;
        int i3 = this.maxBlockSize;
        if (i2 != i3 || i2 <= 0) {
            i2 = 4096;
        }
        return (((long) i2 * this.channels * this.bitsPerSample) / 8) + 64;
    }

    public MediaFormat2 createFormat(byte[] bArr, @Nullable2 Metadata metadata) {
        // Writes into the caller's array before that array is wrapped as initialization data.
        bArr[4] = Byte.MIN_VALUE;
        // A maximum frame size that is not positive is passed on as -1.
        int i = this.maxFrameSize;
        if (i <= 0) {
            i = -1;
        }
        Metadata metadata2 = this.vorbisComments;
        if (metadata2 != null) {
            metadata = metadata2.copyWithAppendedEntries(metadata);
        }
        // The bitrate argument is bits per sample times sample rate times channels.
        return MediaFormat2.createFullFormat(null, "audio/flac", null, this.bitsPerSample * this.sampleRate * this.channels, i, this.channels, this.sampleRate, -1, 0, 0, Collections.singletonList(bArr), null, 0, null, metadata);
    }

    @Nullable2
    public Metadata mergeMetadata(@Nullable2 Metadata metadata) {
        Metadata metadata2 = this.vorbisComments;
        return metadata2 != null ? metadata2.copyWithAppendedEntries(metadata) : metadata;
    }

    public FlacStreamInfo withSeekTable(@Nullable2 SeekTable seekTable) {
        return new FlacStreamInfo(this.minBlockSize, this.maxBlockSize, this.minFrameSize, this.maxFrameSize, this.sampleRate, this.channels, this.bitsPerSample, this.totalSamples, seekTable, this.vorbisComments);
    }

    public FlacStreamInfo withPictureFrames(List<PictureFrame> list) {
        return new FlacStreamInfo(this.minBlockSize, this.maxBlockSize, this.minFrameSize, this.maxFrameSize, this.sampleRate, this.channels, this.bitsPerSample, this.totalSamples, this.seekTable, mergeMetadata(buildVorbisComments(Collections.emptyList(), list)));
    }

    @Nullable2
    private static Metadata buildVorbisComments(List<String> list, List<PictureFrame> list2) {
        if (list.isEmpty() && list2.isEmpty()) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            String[] split = str.split("=", 2);
            if (split.length != 2) {
                new StringBuilder().append("Failed to parse Vorbis comment: ").append(str);
            } else {
                arrayList.add(new CommentPair(split[0], split[1]));
            }
        }
        arrayList.addAll(list2);
        if (arrayList.isEmpty()) {
            return null;
        }
        return new Metadata(arrayList);
    }

    /**
     * Maps a sample size in bits to an index code. Sizes not listed give -1.
     */
    private static int getBitsPerSampleIndex(int i) {
        if (i == 8) {
            return 1;
        }
        if (i == 12) {
            return 2;
        }
        if (i == 16) {
            return 4;
        }
        if (i != 20) {
            return i != 24 ? -1 : 6;
        }
        return 5;
    }

    /**
     * Maps a sample rate in Hz to an index code. Rates not listed give -1.
     */
    private static int getSampleRateIndex(int i) {
        if (i != 22050) {
            if (i == 44100) {
                return 9;
            }
            if (i != 88200) {
                if (i != 176400) {
                    if (i != 192000) {
                        if (i != 8000) {
                            if (i != 16000) {
                                if (i != 24000) {
                                    if (i == 32000) {
                                        return 8;
                                    }
                                    if (i == 48000) {
                                        return 10;
                                    }
                                    return i != 96000 ? -1 : 11;
                                }
                                return 7;
                            }
                            return 5;
                        }
                        return 4;
                    }
                    return 3;
                }
                return 2;
            }
            return 1;
        }
        return 6;
    }

    /**
     * Holds seek point sample numbers and byte offsets as two arrays. The constructor takes the
     * sample numbers first.
     */
    public static class SeekTable {
        public final long[] pointOffsets;
        public final long[] pointSampleNumbers;

        public SeekTable(long[] jArr, long[] jArr2) {
            this.pointSampleNumbers = jArr;
            this.pointOffsets = jArr2;
        }
    }

    private FlacStreamInfo(int i, int i2, int i3, int i4, int i5, int i6, int i7, long j, @Nullable2 SeekTable seekTable, @Nullable2 Metadata metadata) {
        this.minBlockSize = i;
        this.maxBlockSize = i2;
        this.minFrameSize = i3;
        this.maxFrameSize = i4;
        this.sampleRate = i5;
        this.sampleRateIndex = getSampleRateIndex(i5);
        this.channels = i6;
        this.bitsPerSample = i7;
        this.bitsPerSampleIndex = getBitsPerSampleIndex(i7);
        this.totalSamples = j;
        this.seekTable = seekTable;
        this.vorbisComments = metadata;
    }
}
