/*
 * Static helpers that read FLAC headers from an ExtractorInput. They check the stream marker and
 * the frame sync code, walk metadata blocks one at a time, and parse the stream info, seek table,
 * comment and picture blocks into FlacStreamMetadata. Peek-based methods reset the peek position
 * and leave the read position alone, while the block readers consume bytes. Callers loop
 * readMetadataBlock with one SeekTableHolder until it returns true. Any block other than type 0
 * throws while the holder has no metadata yet.
 */
package com;

import androidx.media3.common.ParserException;

import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.util.ParsableByteArray;

public abstract class FlacUtil {
    /**
     * Carries the metadata between calls to readMetadataBlock; each block replaces it with an
     * updated copy.
     */
    public static final class SeekTableHolder {
        public FlacStreamMetadata streamMetadata;

        public SeekTableHolder(FlacStreamMetadata streamMetadata) {
            this.streamMetadata = streamMetadata;
        }
    }

    // 1716281667 is the "fLaC" stream marker
    public static boolean hasFlacMarker(ExtractorInput extractorInput) throws IOException {
        ParsableByteArray parsableByteArray = new ParsableByteArray(4);
        // Peeks rather than reads, so the input's read position does not move.
        extractorInput.peekFully(parsableByteArray.getData(), 0, 4);
        return parsableByteArray.readUnsignedInt() == 1716281667;
    }

    public static int readSyncCode(ExtractorInput extractorInput) throws IOException {
        extractorInput.resetPeekPosition();
        ParsableByteArray parsableByteArray = new ParsableByteArray(2);
        extractorInput.peekFully(parsableByteArray.getData(), 0, 2);
        int unsignedShort = parsableByteArray.readUnsignedShort();
        // The upper 14 bits of the two peeked bytes must equal 16382. On success the full 16-bit
        // value is returned, and in both cases the peek position is reset so nothing is consumed.
        if (unsignedShort >> 2 == 16382) {
            extractorInput.resetPeekPosition();
            return unsignedShort;
        }
        extractorInput.resetPeekPosition();
        throw ParserException.createForMalformedContainer("First frame does not start with sync code.", null);
    }

    public static Metadata readMetadataBlocks(ExtractorInput extractorInput, boolean parseFrames) throws IOException {
        Id3Decoder.FramePredicate framePredicate = parseFrames ? null : Id3Decoder.NO_FRAMES_PREDICATE;
        Id3Peeker id3Peeker = new Id3Peeker();
        Metadata metadata = id3Peeker.peekId3Data(extractorInput, framePredicate, 0);
        // An empty result is folded into null, so callers only need to test for null.
        if (metadata == null || metadata.length() == 0) {
            metadata = null;
        }
        return metadata;
    }

    public static Metadata peekMetadataBlocks(ExtractorInput extractorInput, boolean parseFrames) throws IOException {
        extractorInput.resetPeekPosition();
        long peekPosition = extractorInput.getPeekPosition();
        Metadata readMetadataBlocks = readMetadataBlocks(extractorInput, parseFrames);
        // Example: if peeking moved the peek position from 0 to 120, skipFully(120) consumes
        // exactly those bytes and the read position ends just past them.
        extractorInput.skipFully((int) (extractorInput.getPeekPosition() - peekPosition));
        return readMetadataBlocks;
    }

    public static boolean readMetadataBlock(ExtractorInput extractorInput, SeekTableHolder seekTableHolder) throws IOException {
        // The 4-byte block header is only peeked: one last-block bit, a 7-bit type and a 24-bit
        // length. blockLength adds 4 so that every branch consumes the header and body together.
        extractorInput.resetPeekPosition();
        ParsableBitArray bitArray = new ParsableBitArray(new byte[4]);
        extractorInput.peekFully(bitArray.data, 0, 4);
        boolean isLastBlock = bitArray.readBit();
        int blockType = bitArray.readBits(7);
        int blockLength = bitArray.readBits(24) + 4;
        if (blockType == 0) {
            // readStreamInfo reads 38 bytes from the header start, which covers the 4-byte header
            // plus the stream info body.
            seekTableHolder.streamMetadata = readStreamInfo(extractorInput);
            return isLastBlock;
        }
        FlacStreamMetadata streamMetadata = seekTableHolder.streamMetadata;
        if (streamMetadata == null) {
            throw new IllegalArgumentException();
        }
        if (blockType == 3) {
            seekTableHolder.streamMetadata = streamMetadata.copyWithSeekTable(readSeekTable(extractorInput, blockLength));
            return isLastBlock;
        } else if (blockType == 4) {
            seekTableHolder.streamMetadata = streamMetadata.copyWithVorbisComments(readVorbisCommentBlock(extractorInput, blockLength));
            return isLastBlock;
        } else {
            if (blockType == 6) {
                ParsableByteArray parsableByteArray = new ParsableByteArray(blockLength);
                extractorInput.readFully(parsableByteArray.getData(), 0, blockLength);
                // Drops the 4-byte header, which is already counted in blockLength, before the
                // picture data is parsed.
                parsableByteArray.skipBytes(4);
                seekTableHolder.streamMetadata = streamMetadata.copyWithPictureFrames(
                        ImmutableList.of(PictureFrame.fromPictureBlock(parsableByteArray)));
                return isLastBlock;
            }
            // Other block types are skipped whole, header included.
            extractorInput.skipFully(blockLength);
            return isLastBlock;
        }
    }

    public static FlacStreamMetadata.SeekTable readSeekTable(ExtractorInput extractorInput, int i) throws IOException {
        ParsableByteArray parsableByteArray = new ParsableByteArray(i);
        extractorInput.readFully(parsableByteArray.getData(), 0, i);
        return parseSeekTable(parsableByteArray);
    }

    public static FlacStreamMetadata.SeekTable parseSeekTable(ParsableByteArray parsableByteArray) {
        // The buffer starts at the block header. One type byte is skipped, then the 24-bit body
        // length is read, and position marks where the body ends.
        parsableByteArray.skipBytes(1);
        int readUnsignedInt24 = parsableByteArray.readUnsignedInt24();
        long position = (long) parsableByteArray.getPosition() + readUnsignedInt24;
        // each seek point takes 18 bytes; a sample number of -1 ends the table
        int i = readUnsignedInt24 / 18;
        long[] jArr = new long[i];
        long[] jArr2 = new long[i];
        int i2 = 0;
        while (true) {
            if (i2 >= i) {
                break;
            }
            long readLong = parsableByteArray.readLong();
            if (readLong == -1) {
                jArr = Arrays.copyOf(jArr, i2);
                jArr2 = Arrays.copyOf(jArr2, i2);
                break;
            }
            jArr[i2] = readLong;
            // After the sample number, a second long is stored and two more bytes are skipped to
            // complete the point.
            jArr2[i2] = parsableByteArray.readLong();
            parsableByteArray.skipBytes(2);
            i2++;
        }
        // Skips whatever remains of the body, such as bytes after an early end marker, so the
        // buffer ends at the block's end.
        parsableByteArray.skipBytes((int) (position - parsableByteArray.getPosition()));
        return new FlacStreamMetadata.SeekTable(jArr, jArr2);
    }

    public static FlacStreamMetadata readStreamInfo(ExtractorInput extractorInput) throws IOException {
        byte[] bArr = new byte[38];
        extractorInput.readFully(bArr, 0, 38);
        // Offset 4 makes FlacStreamMetadata start past the 4-byte block header.
        return new FlacStreamMetadata(bArr, 4);
    }

    public static void checkFlacMarker(ExtractorInput extractorInput) throws IOException {
        ParsableByteArray parsableByteArray = new ParsableByteArray(4);
        // Unlike hasFlacMarker, this reads the marker, so it is consumed, and a mismatch throws a
        // ParserException.
        extractorInput.readFully(parsableByteArray.getData(), 0, 4);
        if (parsableByteArray.readUnsignedInt() != 1716281667) {
            throw ParserException.createForMalformedContainer("Failed to read FLAC stream marker.", null);
        }
    }

    public static List readVorbisCommentBlock(ExtractorInput extractorInput, int i) throws IOException {
        ParsableByteArray parsableByteArray = new ParsableByteArray(i);
        extractorInput.readFully(parsableByteArray.getData(), 0, i);
        // Skips the 4-byte header, parses the comment header with both boolean flags false, and
        // turns its comments into a list.
        parsableByteArray.skipBytes(4);
        return Arrays.asList(VorbisUtil.readVorbisCommentHeader(parsableByteArray, false, false).comments);
    }
}
