/*
 * Parses FLAC header metadata blocks one at a time, folding each into a FlacMetadataHolder.
 * Callers call readMetadataBlock repeatedly until it returns true. The stream info block, type 0,
 * must come first, because every other block type builds on the FlacStreamInfo already held.
 * withSeekTable, withVorbisComments or withPictureFrames replace the holder's value each time.
 * extractMetadata is a separate step that reads ID3 data through Id3TagReader.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;

/**
 * Reader for FLAC header metadata.
 */
public final class FlacMetadataReader {

    /**
     * Holder for the stream info that is updated while metadata blocks are read.
     */
    public static final class FlacMetadataHolder {

        @Nullable
        public FlacStreamInfo seekMap;

        public FlacMetadataHolder(
                @Nullable final FlacStreamInfo seekMap) {
            this.seekMap = seekMap;
        }
    }

    /**
     * Reads ID3 metadata from the input. Returns null if no metadata entries are found.
     */
    @Nullable
    public static DrmInitData extractMetadata(final ExtractorInput input,
                                              final boolean parseId3Metadata) throws IOException, InterruptedException {
        // A null predicate keeps every frame; NO_FRAMES is passed when ID3 parsing is off.
        Id3FrameFilter.Predicate id3Flags = parseId3Metadata ? null : Id3FrameFilter.NO_FRAMES;
        DrmInitData metadata = new Id3TagReader().readId3(input, id3Flags);
        // Empty results are turned into null, so callers test a single case.
        return metadata == null || metadata.length() == 0 ? null : metadata;
    }

    /**
     * Reads one metadata block, updates the holder's stream info and returns whether it is the last block.
     */
    public static boolean readMetadataBlock(final ExtractorInput input, final FlacMetadataHolder metadataHolder)
            throws IOException, InterruptedException {

        // Peeks rather than reads the 4-byte header, so each branch below can read or skip the
        // whole block, header included.
        input.resetPeekPosition();
        final BitReader scratch = new BitReader(new byte[4], 4);
        input.peekFully(scratch.data, 0, 4, false);
        final boolean lastMetadataBlock = scratch.readBit();
        final int type = scratch.readBits(7);
        // length counts the 4 header bytes plus the 24-bit body length; a body of 34 gives 38.
        final int length = 4 + scratch.readBits(24);

        if (type == 0) {
            // The 38 bytes cover the header plus the body. FlacStreamInfo is told to start at
            // offset 4, after the header.
            final byte[] streamInfoData = new byte[38];
            input.readFully(streamInfoData, 0, 38, false);
            metadataHolder.seekMap = new FlacStreamInfo(streamInfoData, 4);
        } else {
            final FlacStreamInfo seekMap = metadataHolder.seekMap;
            // Every other block type needs stream info to build on, so one arriving before it
            // throws IllegalArgumentException.
            if (seekMap == null) {
                throw new IllegalArgumentException();
            }
            if (type == 3) {
                // parseSeekTable reads the length from the header itself, so the whole block,
                // header included, is handed over.
                final ParsableByteArray scratchData = new ParsableByteArray(length);
                input.readFully(scratchData.data, 0, length, false);
                metadataHolder.seekMap = seekMap.withSeekTable(parseSeekTable(scratchData));
            } else if (type == 4) {
                final ParsableByteArray scratchData = new ParsableByteArray(length);
                input.readFully(scratchData.data, 0, length, false);
                // Skips the header so the comment data starts at the current position.
                scratchData.skipBytes(4);
                metadataHolder.seekMap = seekMap.withVorbisComments(
                        Arrays.asList(VorbisUtil.readVorbisCommentHeader(scratchData, false, false).comments));
            } else if (type == 6) {
                final ParsableByteArray scratchData = new ParsableByteArray(length);
                input.readFully(scratchData.data, 0, length, false);
                scratchData.skipBytes(4); // pictureFrame starts from picture type.
                final int pictureType = scratchData.readInt();
                final String mimeType = scratchData.readCharsetString(scratchData.readInt(), Charset.forName("US-ASCII"));
                final String description = scratchData.readString(scratchData.readInt());
                final int width = scratchData.readInt();
                final int height = scratchData.readInt();
                final int depth = scratchData.readInt();
                final int colors = scratchData.readInt();
                final int pictureDataLength = scratchData.readInt();
                // Rejects a negative length, or one longer than the bytes left in the block,
                // before allocating the array.
                if (pictureDataLength < 0 || pictureDataLength > scratchData.bytesLeft()) {
                    throw new IllegalArgumentException();
                }
                final byte[] pictureData = new byte[pictureDataLength];
                scratchData.readBytes(pictureData, 0, pictureDataLength);
                metadataHolder.seekMap = seekMap.withPictureFrames(Collections.singletonList(
                        new PictureFrame(pictureType, mimeType, description, width, height, depth, colors, pictureData)));
            } else {
                // All other block types are consumed and ignored.
                input.skipFully(length);
            }
        }
        return lastMetadataBlock;
    }

    /**
     * Returns a {@link FlacStreamInfo.SeekTable} read from the input.
     */
    public static FlacStreamInfo.SeekTable parseSeekTable(final ParsableByteArray scratchData) {
        // Skips the header's flag and type byte, then reads the 24-bit body length.
        scratchData.skipBytes(1);
        final int length = scratchData.readUnsignedInt24();
        final long seekTablePosition = scratchData.getPosition() + length;
        // Each seek point takes 18 bytes.
        final int seekPointCount = length / 18;
        // A 54-byte body gives 3 points, each made of an 8-byte sample number, an 8-byte offset
        // and 2 skipped bytes.
        long[] pointSampleNumbers = new long[seekPointCount];
        long[] pointOffsets = new long[seekPointCount];

        for (int i = 0; i < seekPointCount; i++) {
            final long sampleNumber = scratchData.readLong();
            // A sample number of -1 ends the table early and both arrays are trimmed to the points
            // read so far. If the second of 3 points is -1, both arrays keep length 1.
            if (sampleNumber == -1L) {
                pointSampleNumbers = Arrays.copyOf(pointSampleNumbers, i);
                pointOffsets = Arrays.copyOf(pointOffsets, i);
                break;
            }
            pointSampleNumbers[i] = sampleNumber;
            pointOffsets[i] = scratchData.readLong();
            scratchData.skipBytes(2);
        }

        // Moves to the end of the table however early the loop stopped, so the bytes after the
        // last point read are consumed.
        scratchData.skipBytes((int) (seekTablePosition - scratchData.getPosition()));
        return new FlacStreamInfo.SeekTable(pointSampleNumbers, pointOffsets);
    }

}
