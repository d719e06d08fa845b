/*
 * Reads AC-3 and E-AC-3 audio headers in two ways. parseAc3Format and parseEac3Format read bytes
 * from a ParsableByteArray to build a MediaFormat2, while parseAudioHeader walks a syncframe bit
 * by bit through a BitReader and returns an AudioHeader. getFrameSize and getSampleCount answer
 * single questions from raw bytes. All paths share the static lookup tables, and getAc3FrameSize
 * turns a rate code and a size code into a frame size through them.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

/**
 * Utility methods for parsing Ac3 audio frame headers.
 */
public final class AudioFrameHeaderParser {

    /**
     * Holds sample format information as presented by a syncframe header.
     */
    public static final class AudioHeader {

        /**
         * The mime type.
         */
        @Nullable
        public final String mimeType;

        /**
         * The number of audio channels.
         */
        public final int channelCount;

        /**
         * The audio sampling rate in Hz, or -1 if unknown.
         */
        public final int sampleRate;

        /**
         * The audio frame size.
         */
        public final int frameSize;

        /**
         * The number of audio samples represented by the header.
         */
        public final int sampleCount;

        private AudioHeader(@Nullable final String mimeType,
                            final int trackType,
                            final int channelCount,
                            final int sampleRate,
                            final int frameSize,
                            final int sampleCount) {
            this.mimeType = mimeType;
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.frameSize = frameSize;
            this.sampleCount = sampleCount;
        }

    }

    /**
     * Indexed by a 2-bit block code; the entry times 256 gives the samples per E-AC-3 frame, e.g.
     * code 2 gives 3 blocks and 768 samples.
     */
    private static final int[] blockCounts = new int[]{1, 2, 3, 6};

    /**
     * Indexed by a 2-bit rate code; there are only three entries, so code 3 has no entry here.
     */
    private static final int[] sampleRates = new int[]{48000, 44100, 32000};
    /**
     * Used only when the E-AC-3 rate code is 3, indexed by a further 2-bit code, e.g. code 1 gives
     * 22050.
     */
    private static final int[] halfSampleRates = new int[]{24000, 22050, 16000};
    /**
     * Indexed by a 3-bit acmod value; callers add one when a separate flag bit is set, e.g. index
     * 7 gives 5, or 6 with the flag.
     */
    private static final int[] channelCounts = new int[]{2, 1, 2, 3, 3, 4, 4, 5};
    /**
     * Indexed by half the 6-bit size code for 48000 and 32000 Hz; it has the same 19 entries as
     * frameSizes44100, so one bounds check covers both tables.
     */
    private static final int[] bitrates = new int[]{32, 40, 48, 56, 64, 80, 96, 112, 128, 160,
            192, 224, 256, 320, 384, 448, 512, 576, 640};
    private static final int[] frameSizes44100 = new int[]{69, 87, 104, 121, 139, 174,
            208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393};

    /**
     * Returns the AC-3 format read from {@code data}.
     *
     * @param data        The data to read from.
     * @param trackId     The track identifier to set on the format.
     * @param language    The language to set on the format.
     * @param drmInitData The DRM data for sample decryption, or null.
     */
    public static MediaFormat2 parseAc3Format(final ParsableByteArray data,
                                              final String trackId,
                                              final String language,
                                              @Nullable final DrmInfo drmInitData) {
        // The top two bits of the first byte pick the rate; a value of 3 indexes past the
        // three-entry table and throws ArrayIndexOutOfBoundsException.
        int fscod = (data.readUnsignedByte() & 0xC0) >> 6;
        int sampleRate = sampleRates[fscod];

        int nextByte = data.readUnsignedByte();
        // Bits 3 to 5 select the base channel count and bit 2 adds one, e.g. 0x3C gives index 7,
        // base 5 and 6 channels.
        int channelCount = channelCounts[(nextByte & 0x38) >> 3];
        if ((nextByte & 0x04) != 0) {
            channelCount++;
        }

        return MediaFormat2.createAudioFormat(trackId, "audio/ac3", null, -1,
                -1, channelCount, sampleRate, -1, null,
                drmInitData, 0, language);
    }

    /**
     * Returns the E-AC-3 format read from {@code data}.
     *
     * @param data           The data to read from.
     * @param trackId        The track identifier to set on the format.
     * @param language       The language to set on the format.
     * @param drmInitData    The DRM data for sample decryption, or null.
     */
    public static MediaFormat2 parseEac3Format(final ParsableByteArray data,
                                               final String trackId,
                                               final String language,
                                               @Nullable final DrmInfo drmInitData) {
        // The first two bytes are not inspected; the rate code is the top two bits of the third
        // byte.
        data.skipBytes(2);

        int firstByte = data.readUnsignedByte();
        int fscod = (firstByte & 0xC0) >> 6;
        int sampleRate = sampleRates[fscod];

        int nextByte = data.readUnsignedByte();
        // Here the channel index sits in bits 1 to 3 and bit 0 adds one, e.g. 0x0F gives index 7,
        // base 5 and 6 channels.
        int channelCount = channelCounts[(nextByte & 0x0E) >> 1];
        if ((nextByte & 0x01) != 0) {
            channelCount++;
        }

        firstByte = data.readUnsignedByte();
        // Because of the &&, the extra byte is read only when bits 1 to 4 of the previous byte are
        // non-zero, so that field decides how many bytes are consumed and what the trailing check
        // sees; bit 1 of the extra byte adds two channels.
        if (((firstByte & 0x1E) >> 1) > 0 && (2 & data.readUnsignedByte()) != 0) {
            channelCount += 2;
        }

        String mimeType = "audio/eac3";

        // A trailing byte with its lowest bit set marks joint object coding.
        if (data.bytesLeft() > 0) {
            nextByte = data.readUnsignedByte();
            if ((nextByte & 0x01) != 0) {
                mimeType = "audio/eac3-joc";
            }
        }

        return MediaFormat2.createAudioFormat(
                trackId,
                mimeType,
                /* codecs= */ null,
                /* bitrate= */ -1,
                /* maxInputSize= */ -1,
                channelCount,
                sampleRate,
                /* pcmEncoding= */ -1,
                /* initializationData= */ null,
                drmInitData,
                /* selectionFlags= */ 0,
                language);
    }

    /**
     * Returns an {@link AudioHeader} populated with the syncframe information held at the
     * {@link BitReader}'s current position.
     */
    public static AudioHeader parseAudioHeader(final BitReader bitReader) {
        // The saved position lets the 5-bit lookahead at bit 40 be undone, so both branches parse
        // from the same start.
        int position = bitReader.getBitPosition();
        bitReader.skipBits(40);
        // A bsid above 10 marks an E-AC-3 frame.
        boolean isEac3 = bitReader.readBits(5) > 10;
        bitReader.seekToBit(position);

        int frameSize;
        int sampleRate;
        String mimeType;
        int sampleCount;
        int channelCount;
        int streamType = -1;

        if (isEac3) {
            // After 16 skipped bits comes the 2-bit stream type; the value 3 becomes -1, which
            // matches none of the type tests below.
            bitReader.skipBits(16);

            switch (bitReader.readBits(2)) {
                case 0:
                    streamType = 0;
                    break;
                case 1:
                    streamType = 1;
                    break;
                case 2:
                    streamType = 2;
                    break;
                default:
                    streamType = -1;
                    break;
            }

            bitReader.skipBits(3);

            // The 11-bit field is doubled after adding one, e.g. 767 gives 1536 bytes.
            frameSize = (bitReader.readBits(11) + 1) * 2;

            // The first 2-bit value doubles as the rate code. The value 3 switches to
            // halfSampleRates through a further 2-bit code and fixes six blocks, e.g. 3 then 1
            // gives 22050 Hz and 1536 samples. Otherwise the next two bits index blockCounts, e.g.
            // 0 then 1 gives 48000 Hz, 2 blocks and 512 samples.
            int numblkscod = bitReader.readBits(2);
            int numBlocksCode;
            int numberOfBlocks;
            if (numblkscod == 0x03) {
                sampleRate = halfSampleRates[bitReader.readBits(2)];
                numBlocksCode = 3;
                numberOfBlocks = 6;
            } else {
                numBlocksCode = bitReader.readBits(2);
                numberOfBlocks = blockCounts[numBlocksCode];
                sampleRate = sampleRates[numblkscod];
            }
            sampleCount = numberOfBlocks * 256;

            int acmod = bitReader.readBits(3);
            boolean lfeon = bitReader.readBit();

            // Three bits keep acmod within the eight entries of channelCounts.
            channelCount = channelCounts[acmod] + (lfeon ? 1 : 0);

            // From here on, fields are only skipped, but every flag-guarded field must be consumed
            // exactly so that the extension flag read near the end is at the right bit.
            bitReader.skipBits(10);

            if (bitReader.readBit()) {
                bitReader.skipBits(8);
            }

            if (acmod == 0x00) {
                bitReader.skipBits(5);
                if (bitReader.readBit()) {
                    bitReader.skipBits(8);
                }
            }

            // readBit is evaluated only for stream type 1, so other types consume no bit here.
            if (streamType == 1 && bitReader.readBit()) {
                bitReader.skipBits(16);
            }

            if (bitReader.readBit()) {
                if (acmod > 0x2) {
                    bitReader.skipBits(2);
                }
                if ((acmod & 0x01) != 0 && acmod > 2) {
                    bitReader.skipBits(3 + 3);
                }
                if ((acmod & 0x04) != 0) {
                    bitReader.skipBits(3 + 3);
                }
                if (lfeon && bitReader.readBit()) {
                    bitReader.skipBits(5);
                }
                if (streamType == 0x0) {
                    if (bitReader.readBit()) {
                        bitReader.skipBits(6);
                    }
                    if (acmod == 0x00 && bitReader.readBit()) {
                        bitReader.skipBits(6);
                    }
                    if (bitReader.readBit()) {
                        bitReader.skipBits(6);
                    }
                    // A 2-bit code picks how much to skip: 1 skips 5 bits, 2 skips 12, and 3 reads
                    // a 5-bit length followed by a run of flagged fields.
                    int mixdef = bitReader.readBits(2);
                    if (mixdef == 0x1) {
                        bitReader.skipBits(5);
                    } else if (mixdef == 0x2) {
                        bitReader.skipBits(12);
                    } else if (mixdef == 0x3) {
                        int mixdeflen = bitReader.readBits(5);
                        if (bitReader.readBit()) {
                            bitReader.skipBits(5);
                            if (bitReader.readBit()) {
                                bitReader.skipBits(4);
                            }
                            if (bitReader.readBit()) {
                                bitReader.skipBits(4);
                            }
                            if (bitReader.readBit()) {
                                bitReader.skipBits(4);
                            }
                            if (bitReader.readBit()) {
                                bitReader.skipBits(4);
                            }
                            if (bitReader.readBit()) {
                                bitReader.skipBits(4);
                            }
                            if (bitReader.readBit()) {
                                bitReader.skipBits(4);
                            }
                            if (bitReader.readBit()) {
                                bitReader.skipBits(4);
                            }
                            if (bitReader.readBit()) {
                                if (bitReader.readBit()) {
                                    bitReader.skipBits(4);
                                }
                                if (bitReader.readBit()) {
                                    bitReader.skipBits(4);
                                }
                            }
                        }
                        if (bitReader.readBit()) {
                            bitReader.skipBits(5);
                            if (bitReader.readBit()) {
                                bitReader.skipBits(5 + 2);
                                if (bitReader.readBit()) {
                                    bitReader.skipBits(8);
                                }
                            }
                        }
                        // The skip is the length plus two, in bytes, e.g. mixdeflen 3 skips 8 * 5
                        // = 40 bits.
                        int mixdata = 8 * (mixdeflen + 2);
                        bitReader.skipBits(mixdata);
                        // Skip to the next byte boundary.
                        bitReader.byteAlign();
                    }
                    if (acmod < 0x02) {
                        if (bitReader.readBit()) {
                            bitReader.skipBits(14);
                        }
                        if (acmod == 0x00 && bitReader.readBit()) {
                            bitReader.skipBits(14);
                        }
                    }
                    // With a single block one 5-bit field is skipped without its own flag;
                    // otherwise each block has a flag, e.g. six blocks read six flags.
                    if (bitReader.readBit()) {
                        if (numberOfBlocks == 1) {
                            bitReader.skipBits(5);
                        } else {
                            for (int blk = 0; blk < numberOfBlocks; blk++) {
                                if (bitReader.readBit()) {
                                    bitReader.skipBits(5);
                                }
                            }
                        }
                    }
                }
            }

            if (bitReader.readBit()) {
                bitReader.skipBits(3);
                bitReader.skipBits(1);
                bitReader.skipBits(1);
                if (acmod == 0x2) {
                    bitReader.skipBits(2);
                    bitReader.skipBits(2);
                } else if (acmod >= 0x6) {
                    bitReader.skipBits(2);
                }
                if (bitReader.readBit()) {
                    bitReader.skipBits(8);
                }
                if (acmod == 0x0 && bitReader.readBit()) {
                    bitReader.skipBits(8);
                }
                if (numblkscod < 0x3) {
                    bitReader.skipBit();
                }
            }
            // The half-rate branch set numBlocksCode to 3, so half-rate streams of type 0 skip no
            // bit here.
            if (streamType == 0 && numBlocksCode != 0x3) {
                bitReader.skipBit();
            }
            // For type 2 the six bits are skipped without reading a flag when numBlocksCode is 3;
            // otherwise a flag decides.
            if (streamType == 2 && (numBlocksCode == 0x3 || bitReader.readBit())) {
                bitReader.skipBits(6);
            }
            // The JOC mime type needs the flag, a 6-bit value of 1 and then an 8-bit value of 1;
            // the 8 bits are read only when the 6-bit test passes.
            boolean hasJocExtension = bitReader.readBit();
            if (hasJocExtension) {
                int addbsil = bitReader.readBits(6);
                hasJocExtension =
                        addbsil == 0x01
                                && bitReader.readBits(8) == 0x01;
            }
            mimeType = hasJocExtension ? "audio/eac3-joc" : "audio/eac3";
        } else {
            // The AC-3 branch skips 32 bits and reads the 2-bit rate code; code 3 gives a null
            // mime type and, through the bounds test below, a sample rate of -1.
            bitReader.skipBits(32);

            int fscod = bitReader.readBits(2);
            mimeType = fscod == 3 ? null : "audio/ac3";
            int frmsizecod = bitReader.readBits(6);
            frameSize = getAc3FrameSize(fscod, frmsizecod);
            bitReader.skipBits(8);
            int acmod = bitReader.readBits(3);

            // The 2-bit skips depend on acmod and must come before the LFE bit: odd values other
            // than 1, values with bit 2 set, and the value 2 each add one skip, e.g. acmod 7 skips
            // 4 bits and acmod 2 skips 2.
            if ((acmod & 1) != 0 && acmod != 1) {
                bitReader.skipBits(2);
            }
            if ((acmod & 4) != 0) {
                bitReader.skipBits(2);
            }
            if (acmod == 2) {
                bitReader.skipBits(2);
            }

            sampleRate = fscod < sampleRates.length ? sampleRates[fscod] : -1;
            boolean lfeon = bitReader.readBit();
            channelCount = channelCounts[acmod] + (lfeon ? 1 : 0);
            // AC-3 frames always report 1536 samples, the same value getSampleCount returns.
            sampleCount = 1536;
        }
        return new AudioHeader(
                mimeType, streamType, channelCount, sampleRate, frameSize, sampleCount);
    }

    /**
     * Returns the audio frame size for the given input buffer.
     *
     * @param buffer containing the frame header.
     * @return The frame size, in bytes, or -1 if the buffer is too short.
     */
    public static int getFrameSize(final byte[] buffer) {
        // Six bytes are needed because the E-AC-3 test reads byte 5.
        if (buffer.length < 6) {
            return -1;
        }
        // The top five bits of byte 5 are the same value parseAudioHeader reads at bit 40.
        final boolean isEac3 = ((buffer[5] & 0xF8) >> 3) > 10;
        if (isEac3) {
            // The low three bits of byte 2 and all of byte 3 form an 11-bit value, e.g. 0x02 and
            // 0xFF give 767 and a 1536-byte frame.
            final int frmsiz = ((buffer[2] & 0x07) << 8) | (buffer[3] & 0xFF);
            // Multiply by two as the return units are always bytes.
            return (frmsiz + 1) * 2;
        } else {
            // Byte 4 holds the 2-bit rate code in its top bits and the 6-bit size code below it,
            // e.g. 0x08 gives codes 0 and 8 and a 256-byte frame.
            final int frmsizecod = buffer[4] & 0x3F;
            final int fscod = (buffer[4] & 0xC0) >> 6;
            return AudioFrameHeaderParser.getAc3FrameSize(fscod, frmsizecod);
        }
    }

    /**
     * Returns the number of audio samples represented by the frame at the buffer's position.
     *
     * @param buffer containing the frame header.
     */
    public static int getSampleCount(final ByteBuffer buffer) {
        // The absolute get calls leave the position unchanged, and there is no length check, so at
        // least six bytes must follow the position.
        final boolean isEac3 = ((buffer.get(buffer.position() + 5) & 0xF8) >> 3) > 10;
        if (!isEac3) {
            return 1536;
        } else {
            final int firstByte = buffer.get(buffer.position() + 4);
            final int numberOfBlocks;
            // When the top two bits of byte 4 are 3 the frame has six blocks; otherwise bits 4 and
            // 5 index blockCounts, e.g. 0x20 gives code 2, 3 blocks and 768 samples.
            if (((firstByte & 0xC0) >> 6) == 0x03) {
                numberOfBlocks = 6;
            } else {
                final int numBlocksCode = (firstByte & 0x30) >> 4;
                numberOfBlocks = blockCounts[numBlocksCode];
            }
            return 256 * numberOfBlocks;
        }
    }

    /**
     * Both codes are checked first, so out-of-range input returns -1 instead of throwing; valid
     * size codes run from 0 to 37, since 38 halves to 19.
     */
    private static int getAc3FrameSize(final int fscod, final int frmsizecod) {
        final int halfFrmSizeCod = frmsizecod / 2;
        if (fscod < 0 || fscod >= sampleRates.length
                || frmsizecod < 0 || halfFrmSizeCod >= frameSizes44100.length) {
            // Invalid values provided.
            return -1;
        }
        final int sampleRate = sampleRates[fscod];
        if (sampleRate == 44100) {
            // At 44100 Hz an odd code adds one before doubling, e.g. size code 9 gives 139 plus 1,
            // which doubles to 280.
            return 2 * (frameSizes44100[halfFrmSizeCod] + (frmsizecod % 2));
        }
        // Otherwise the bitrate entry is scaled by the rate's multiplier, e.g. size code 8 gives
        // 64, so 384 at 32000 Hz and 256 at 48000 Hz.
        final int bitrate = bitrates[halfFrmSizeCod];
        if (sampleRate == 32000) {
            return 6 * bitrate;
        } else {
            return 4 * bitrate;
        }
    }

}
