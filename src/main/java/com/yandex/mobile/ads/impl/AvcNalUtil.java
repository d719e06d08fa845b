/*
 * Parses pieces of an H.264 stream. removeEmulationBytes unescapes NAL payloads in place, and
 * findNalStartCode finds 00 00 01 start codes across successive buffers using a three-flag array
 * that the caller keeps between calls. parseSps and parsePictureInfo read fields through an
 * ExpGolombReader into the immutable SequenceParameterSet and PictureInfo holders. Only
 * removeEmulationBytes touches shared state: a static scratch array guarded by a static lock.
 */
package com.yandex.mobile.ads.impl;

import java.util.Arrays;

/**
 * Utility methods for handling H.264 network abstraction layer units.
 */
public final class AvcNalUtil {

    /**
     * NAL unit start code 00 00 00 01.
     */
    public static final byte[] startCode = new byte[]{0, 0, 0, 1};

    /** Pixel aspect ratios indexed by aspect_ratio_idc. */
    public static final float[] aspectRatios = new float[]{
            1.0F, 1.0F, 1.0909091F, 0.90909094F, 1.4545455F, 1.2121212F, 2.1818182F,
            1.8181819F, 2.909091F, 2.4242425F, 1.6363636F, 1.3636364F, 1.939394F, 1.6161616F,
            1.3333334F, 1.5F, 2.0F};

    /**
     * The lock guards the static escapePositions buffer, which grows by doubling and never
     * shrinks, so concurrent calls to removeEmulationBytes run one at a time.
     */
    private static final Object lock = new Object();

    /** Positions of the emulation prevention sequences found by the last call. */
    private static int[] escapePositions = new int[10];

    /**
     * Removes emulation prevention bytes from {@code data}, copying any remaining data to the start
     * of the array. The data is operated upon in place.
     *
     * @param data The data to operate upon.
     * @param length The initial length of the data.
     * @return The length of the data after removing any emulation prevention bytes.
     */
    public static int removeEmulationBytes(byte[] data, int length) {
        int strippedLength;
        synchronized (lock) {
            // The first pass records where each 00 00 03 starts and resumes three bytes later, so
            // the zeros of one escape are not reused for the next, e.g. 00 00 03 00 00 03 yields
            // two escapes.
            int pos = 0;
            int escapePositionCount = 0;
            while (pos < length) {
                // Find the next 00 00 03 sequence.
                while (pos < length - 2
                        && (data[pos] != 0 || data[pos + 1] != 0 || data[pos + 2] != 3)) {
                    pos++;
                }
                // With fewer than three bytes left no sequence can fit, so the scan ends.
                if (pos >= length - 2) {
                    pos = length;
                }
                if (pos < length) {
                    // Ensure the escape positions array has room for the current escape position.
                    if (escapePositions.length <= escapePositionCount) {
                        escapePositions = Arrays.copyOf(escapePositions, escapePositions.length * 2);
                    }
                    escapePositions[escapePositionCount] = pos;
                    pos += 3;
                    escapePositionCount++;
                }
            }
            // Each escape removes exactly one byte. For example, 00 00 03 01 of length 4 has one
            // escape at 0, so two zeros are written, reading resumes at 3, and the final copy
            // moves the 01, which leaves 00 00 01 and a length of 3.
            strippedLength = length - escapePositionCount;
            int readPosition = 0;
            int writePosition = 0;
            for (int i = 0; i < escapePositionCount; i++) {
                // Copy everything up to the start of the current escape position.
                int lengthToWrite = escapePositions[i] - readPosition;
                System.arraycopy(data, readPosition, data, writePosition, lengthToWrite);
                writePosition += lengthToWrite;
                // Write a 0x00.
                data[writePosition++] = 0;
                // Write a 0x00.
                data[writePosition++] = 0;
                // Skip the 00 00 03 sequence.
                readPosition += lengthToWrite + 3;
            }
            // Copies the tail after the last escape; with no escapes the whole input is copied
            // onto itself.
            System.arraycopy(
                    data, readPosition, data, writePosition, strippedLength - writePosition);
        }
        return strippedLength;
    }

    /**
     * Parses an SPS NAL unit.
     */
    public static SequenceParameterSet parseSps(final byte[] data, final int nalOffset, final int nalLimit) {
        // The reader is bounded by nalOffset and nalLimit, and the first 8 bits it skips are the
        // NAL header byte that precedes the SPS fields.
        final ExpGolombReader data2 = new ExpGolombReader(data, nalOffset, nalLimit);
        data2.skipBits(8);
        final int profileIdc = data2.readBits(8);
        final int constraintsFlagsAndReservedZero2Bits = data2.readBits(8);
        final int levelIdc = data2.readBits(8);
        final int seqParameterSetId = data2.readUnsignedExpGolomb();
        int chromaFormatIdc;
        boolean separateColorPlaneFlag;
        // Only the listed profile values carry chroma format, bit depth and scaling-matrix fields;
        // all others default to chroma format 1 with no separate color plane.
        if (profileIdc != 100 && profileIdc != 110 && profileIdc != 122 && profileIdc != 244
                    && profileIdc != 44 && profileIdc != 83 && profileIdc != 86 && profileIdc != 118
                    && profileIdc != 128 && profileIdc != 138) {
            chromaFormatIdc = 1;
            separateColorPlaneFlag = false;
        } else {
            chromaFormatIdc = data2.readUnsignedExpGolomb();
            if (chromaFormatIdc == 3) {
                separateColorPlaneFlag = data2.readBit();
            } else {
                separateColorPlaneFlag = false;
            }
            data2.readUnsignedExpGolomb(); // bit_depth_luma_minus8
            data2.readUnsignedExpGolomb(); // bit_depth_chroma_minus8
            data2.skipBit(); // qpprime_y_zero_transform_bypass_flag
            boolean seqScalingMatrixPresentFlag = data2.readBit();
            if (seqScalingMatrixPresentFlag) {
                // Chroma format 3 has 12 lists and the others have 8; the first six lists hold 16
                // values and the rest hold 64.
                int limit = chromaFormatIdc != 3 ? 8 : 12;
                for (int i = 0; i < limit; i++) {
                    boolean seqScalingListPresentFlag = data2.readBit();
                    if (seqScalingListPresentFlag) {
                        // Skip the scaling list.
                        int listSize = i < 6 ? 16 : 64;
                        int nextScale = 8;
                        int lastScale = 8;
                        for (int j = 0; j < listSize; j++) {
                            // Each value is a signed delta from the last value, wrapped into 0 to
                            // 255, e.g. 8 and -3 give 5; once a value of 0 appears, no more deltas
                            // are read for that list.
                            if (nextScale != 0) {
                                nextScale = (lastScale + data2.readSignedExpGolomb() + 256) % 256;
                            }
                            if (nextScale != 0) {
                                lastScale = nextScale;
                            }
                        }
                    }
                }
            }
        }

        int frameNumLength = data2.readUnsignedExpGolomb() + 4; // log2_max_frame_num_minus4 + 4
        int picOrderCntType = data2.readUnsignedExpGolomb();
        int picOrderCntLsbLength = 0;
        boolean deltaPicOrderAlwaysZeroFlag = false;
        // Type 0 reads an LSB length, type 1 reads a flag, two offsets and a counted list of
        // offsets that are discarded, and any other type reads nothing more here.
        if (picOrderCntType == 0) {
            picOrderCntLsbLength = data2.readUnsignedExpGolomb() + 4; // log2_max_pic_order_cnt_lsb_minus4 + 4
        } else if (picOrderCntType == 1) {
            deltaPicOrderAlwaysZeroFlag = data2.readBit();
            data2.readSignedExpGolomb(); // offset_for_non_ref_pic
            data2.readSignedExpGolomb(); // offset_for_top_to_bottom_field

            long numRefFramesInPicOrderCntCycle = data2.readUnsignedExpGolomb();
            for (int i = 0; i < numRefFramesInPicOrderCntCycle; i++) {
                data2.readUnsignedExpGolomb(); // offset_for_ref_frame[i]
            }
        }

        data2.readUnsignedExpGolomb(); // num_ref_frames
        data2.skipBit(); // gaps_in_frame_num_value_allowed_flag

        int picWidthInMbs = data2.readUnsignedExpGolomb() + 1;
        int picHeightInMapUnits = data2.readUnsignedExpGolomb() + 1;
        boolean frameMbsOnlyFlag = data2.readBit();
        // Without frame_mbs_only the map units are doubled, e.g. 34 units become 68 macroblock
        // rows.
        int frameHeightInMbs = (2 - (frameMbsOnlyFlag ? 1 : 0)) * picHeightInMapUnits;
        if (!frameMbsOnlyFlag) {
            data2.skipBit(); // mb_adaptive_frame_field_flag
        }

        data2.skipBit(); // direct_8x8_inference_flag

        // Sizes start as macroblocks times 16 and cropping then subtracts scaled offsets. For
        // example, 120 by 68 macroblocks give 1920 by 1088, and a bottom offset of 4 with chroma
        // format 1 and frame_mbs_only gives a unit of 2 and a height of 1080.
        int width = picWidthInMbs * 16;
        int height = frameHeightInMbs * 16;
        boolean frameCroppingFlag = data2.readBit();
        if (frameCroppingFlag) {
            int frameCropLeftOffset = data2.readUnsignedExpGolomb();
            int frameCropRightOffset = data2.readUnsignedExpGolomb();
            int frameCropTopOffset = data2.readUnsignedExpGolomb();
            int frameCropBottomOffset = data2.readUnsignedExpGolomb();
            int cropUnitX = 1;
            int cropUnitY = 2 - (frameMbsOnlyFlag ? 1 : 0);
            // With chroma format 0 the units stay at 1 horizontally and 1 or 2 vertically; format
            // 3 keeps x at 1, and only format 1 doubles y.
            if (chromaFormatIdc != 0) {
                cropUnitX = chromaFormatIdc == 3 ? 1 : 2;
                cropUnitY *= chromaFormatIdc == 1 ? 2 : 1;
            }
            width -= (frameCropLeftOffset + frameCropRightOffset) * cropUnitX;
            height -= (frameCropTopOffset + frameCropBottomOffset) * cropUnitY;
        }

        float pixelWidthHeightRatio = 1;
        boolean vuiParametersPresentFlag = data2.readBit();
        if (vuiParametersPresentFlag) {
            boolean aspectRatioInfoPresentFlag = data2.readBit();
            if (aspectRatioInfoPresentFlag) {
                int aspectRatioIdc = data2.readBits(8);
                // Index 255 means an explicit 16-bit width and height follow, e.g. 4 and 3 give
                // about 1.333; a zero in either one, or an index past the table, leaves the ratio
                // at 1.
                if (aspectRatioIdc == 255) {
                    int sarWidth = data2.readBits(16);
                    int sarHeight = data2.readBits(16);
                    if (sarWidth != 0 && sarHeight != 0) {
                        pixelWidthHeightRatio = (float) sarWidth / sarHeight;
                    }
                } else if (aspectRatioIdc < aspectRatios.length) {
                    pixelWidthHeightRatio = aspectRatios[aspectRatioIdc];
                } else {
                    new StringBuilder().append("Unexpected aspect_ratio_idc value: ").append(aspectRatioIdc);
                }
            }
        }

        // Parsing stops after the aspect ratio; later VUI fields are not read.
        return new SequenceParameterSet(profileIdc, constraintsFlagsAndReservedZero2Bits, levelIdc, seqParameterSetId,
                width, height, pixelWidthHeightRatio, separateColorPlaneFlag,
                frameMbsOnlyFlag, frameNumLength, picOrderCntType, picOrderCntLsbLength,
                deltaPicOrderAlwaysZeroFlag);
    }

    /**
     * Parses the leading fields of a NAL unit.
     *
     * @param data Contains the NAL unit data.
     * @param nalOffset The offset of the NAL unit in {@code data}.
     * @param nalLimit The limit (exclusive) of the NAL unit in {@code data}.
     * @return A parsed representation of the NAL unit.
     */
    public static PictureInfo parsePictureInfo(final byte[] data, final int nalOffset, final int nalLimit) {
        // Skips the unit's first byte, reads two unsigned Exp-Golomb values as frameNum and
        // pictureOrderCnt, skips one bit, and stores the next bit as isKeyframe.
        ExpGolombReader expGolombReader = new ExpGolombReader(data, nalOffset, nalLimit);
        expGolombReader.skipBits(8);

        final int frameNum = expGolombReader.readUnsignedExpGolomb();
        final int pictureOrderCnt = expGolombReader.readUnsignedExpGolomb();
        expGolombReader.skipBit();

        final boolean isKeyframe = expGolombReader.readBit();
        return new PictureInfo(frameNum, pictureOrderCnt, isKeyframe);
    }

    /**
     * Returns the offset of the next NAL start code (00 00 01) in {@code data} between
     * {@code startOffset} and {@code endOffset}, or {@code endOffset} if there is none.
     * {@code prefixFlags} carries partial start codes between calls.
     */
    public static int findNalStartCode(final byte[] data,
                                       final int startOffset,
                                       final int endOffset,
                                       final boolean[] prefixFlags) {
        // A negative span fails checkArgument; an empty span returns endOffset at once and leaves
        // prefixFlags untouched.
        final int length = endOffset - startOffset;

        Assertions.checkArgument(length >= 0);
        if (length == 0) {
            return endOffset;
        }

        if (prefixFlags != null) {
            // Flag 0 means the previous buffer ended with a full 00 00 01 that its scan could not
            // report, so the code is returned three bytes before startOffset.
            if (prefixFlags[0]) {
                AvcNalUtil.resetPrefixState(prefixFlags);
                return startOffset - 3;
            } else if (length > 1 && prefixFlags[1] && data[startOffset] == 1) {
                AvcNalUtil.resetPrefixState(prefixFlags);
                return startOffset - 2;
            } else if (length > 2 && prefixFlags[2] && data[startOffset] == 0
                    && data[startOffset + 1] == 1) {
                AvcNalUtil.resetPrefixState(prefixFlags);
                return startOffset - 1;
            }
        }

        // i marks the last byte of a candidate and stays below endOffset - 1, so a code that ends
        // on the final byte is left to prefixFlags[0] and the next call.
        final int limit = endOffset - 1;
        // Only bytes equal to 0 or 1 can end or lie within a start code, so other positions are
        // skipped three at a time.
        for (int i = startOffset + 2; i < limit; i += 3) {
            if ((data[i] & 0xFE) == 0) {
                if (data[i - 2] == 0 && data[i - 1] == 0 && data[i] == 1) {
                    if (prefixFlags != null) {
                        AvcNalUtil.resetPrefixState(prefixFlags);
                    }
                    return i - 2;
                }
                // On a 0 or 1 that does not complete a code, stepping back 2 and then forward 3
                // advances by one byte, so the bytes near a zero are checked one at a time.
                i -= 2;
            }
        }

        // There isn't a NAL start code at any index up to endOffset.
        if (prefixFlags != null) {
            // True if the end of the data ends with 00 00 01.
            prefixFlags[0] =
                    length > 2
                            ? (data[endOffset - 3] == 0 && data[endOffset - 2] == 0 && data[endOffset - 1] == 1)
                            : length == 2
                                ? (prefixFlags[2] && data[endOffset - 2] == 0 && data[endOffset - 1] == 1)
                                : prefixFlags[1] && data[endOffset - 1] == 1;
            // True if the end of the data ends with 00 00.
            prefixFlags[1] =
                    length > 1 ? (data[endOffset - 2] == 0 && data[endOffset - 1] == 0) :
                            (prefixFlags[2] && data[endOffset - 1] == 0);
            // True if the end of the data ends with 00.
            prefixFlags[2] = (data[endOffset - 1] == 0);
        }
        // By this point any flags passed in describe the tail of this buffer, and short buffers
        // extend the earlier flags, e.g. a one-byte buffer of 01 sets flag 0 when the previous
        // buffer ended 00 00.
        return endOffset;
    }

    /**
     * Requires an array of at least three entries; it runs whenever a start code is reported, so a
     * stale partial match does not carry into the next call.
     */
    public static void resetPrefixState(final boolean[] prefixFlags) {
        prefixFlags[0] = false;
        prefixFlags[1] = false;
        prefixFlags[2] = false;
    }

    /**
     * Holds sequence parameter set information.
     */
    public static final class SequenceParameterSet {

        /**
         * constraintFlags keeps the whole byte read after profile_idc, including the two reserved
         * bits.
         */
        public final int profileIdc;
        public final int constraintFlags;
        public final int levelIdc;
        public final int seqParameterSetId;

        /**
         * The width and height in pixels, after any cropping has been applied.
         */
        public final int width;
        public final int height;

        /** The ratio of width to height for each pixel, or {@code 1} if unspecified. */
        public final float pixelWidthHeightRatio;

        public final boolean separateColorPlane;
        public final boolean frameMbsOnly;

        /**
         * log2MaxFrameNum already includes the +4; log2MaxPicOrderCntLsb does too, and it is 0
         * unless picOrderCntType is 0.
         */
        public final int log2MaxFrameNum;
        public final int picOrderCntType;
        public final int log2MaxPicOrderCntLsb;
        public final boolean deltaPicOrderAlwaysZero;

        public SequenceParameterSet(final int profileIdc,
                                    final int constraintFlags,
                                    final int levelIdc,
                                    final int seqParameterSetId,
                                    final int width,
                                    final int height,
                                    final float pixelWidthHeightRatio,
                                    final boolean separateColorPlane,
                                    final boolean frameMbsOnly,
                                    final int log2MaxFrameNum,
                                    final int picOrderCntType,
                                    final int log2MaxPicOrderCntLsb,
                                    final boolean deltaPicOrderAlwaysZero) {
            this.profileIdc = profileIdc;
            this.constraintFlags = constraintFlags;
            this.levelIdc = levelIdc;
            this.seqParameterSetId = seqParameterSetId;
            this.width = width;
            this.height = height;
            this.pixelWidthHeightRatio = pixelWidthHeightRatio;
            this.separateColorPlane = separateColorPlane;
            this.frameMbsOnly = frameMbsOnly;
            this.log2MaxFrameNum = log2MaxFrameNum;
            this.picOrderCntType = picOrderCntType;
            this.log2MaxPicOrderCntLsb = log2MaxPicOrderCntLsb;
            this.deltaPicOrderAlwaysZero = deltaPicOrderAlwaysZero;
        }

    }

    public static final class PictureInfo {

        public final int frameNum;
        public final int pictureOrder;
        public final boolean isKeyframe;

        public PictureInfo(final int frameNum, final int pictureOrder, final boolean isKeyframe) {
            this.frameNum = frameNum;
            this.pictureOrder = pictureOrder;
            this.isKeyframe = isKeyframe;
        }

    }

}
