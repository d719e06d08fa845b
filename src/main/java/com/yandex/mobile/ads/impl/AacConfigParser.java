/*
 * Reads an audio sample rate and channel count from bit-packed configuration data through
 * BitReader, and separately prefixes raw data with a fixed four-byte start code. parseConfigBits
 * reads an object type, a sample rate and a 4-bit channel configuration, and lets object types 5
 * and 29 override the rate and type. Only when asked does it walk and validate the remaining
 * fields. readSampleRate serves both rate reads, and the result is a Pair of sample rate and
 * channel count.
 */
package com.yandex.mobile.ads.impl;

import android.util.Pair;

public final class AacConfigParser {

    private static final byte[] START_CODE = {0, 0, 0, 1};
    private static final int[] SAMPLE_RATES = {
            96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
            16000, 12000, 11025, 8000, 7350};
    /**
     * Indexed by the 4-bit channel configuration. Entries of -1 are rejected by the check in
     * parseConfigBits, so configuration 7 yields 8 channels while configuration 8 fails.
     */
    private static final int[] CHANNEL_COUNTS =
            {0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};

    public static Pair<Integer, Integer> parseConfig(byte[] src) throws ParserException {
        // Reads the whole array with forceReadToEnd false, so only the leading fields are read and
        // the object type is not validated.
        return AacConfigParser.parseConfigBits(new BitReader(src, src.length), false);
    }

    public static byte[] withStartCode(byte[] data, int offset, int length) {
        byte[] target = new byte[length + START_CODE.length];
        System.arraycopy(START_CODE, 0, target, 0, START_CODE.length);
        System.arraycopy(data, offset, target, START_CODE.length, length);
        return target;
    }

    public static Pair<Integer, Integer> parseConfigBits(BitReader bitArray, boolean forceReadToEnd) throws ParserException {
        int audioObjectType = bitArray.readBits(5);
        // Value 31 is an escape: six more bits follow and are offset by 32, so the escape followed
        // by 10 gives object type 42.
        if (audioObjectType == 31) {
            audioObjectType = bitArray.readBits(6) + 32;
        }
        int sampleRate = AacConfigParser.readSampleRate(bitArray);
        int channelConfiguration = bitArray.readBits(4);
        // For these two types the first rate is replaced by a second one and a second object type
        // is read, with its own escape. Only when that type is 22 is the channel configuration
        // read again.
        if (audioObjectType == 5 || audioObjectType == 29) {
            sampleRate = AacConfigParser.readSampleRate(bitArray);
            audioObjectType = bitArray.readBits(5);
            if (audioObjectType == 31) {
                audioObjectType = bitArray.readBits(6) + 32;
            }
            if (audioObjectType == 22) {
                channelConfiguration = bitArray.readBits(4);
            }
        }
        if (forceReadToEnd) {
            if (audioObjectType != 6 && audioObjectType != 7 && audioObjectType != 17 && audioObjectType != 1
                    && audioObjectType != 2 && audioObjectType != 3 && audioObjectType != 4) {
                switch (audioObjectType) {
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        break;
                    default:
                        throw new ParserException("Unsupported audio object type: " + audioObjectType);
                }
            }
            bitArray.skipBits(1);
            if (bitArray.readBit()) {
                bitArray.skipBits(14);
            }
            boolean extensionFlag = bitArray.readBit();
            // A zero channel configuration is rejected only on the full read; on the short path
            // index 0 maps to 0 channels.
            if (channelConfiguration == 0) {
                throw new UnsupportedOperationException();
            }
            if (audioObjectType == 6 || audioObjectType == 20) {
                bitArray.skipBits(3);
            }
            if (extensionFlag) {
                if (audioObjectType == 22) {
                    bitArray.skipBits(16);
                }
                if (audioObjectType == 17 || audioObjectType == 19 || audioObjectType == 20 || audioObjectType == 23) {
                    bitArray.skipBits(3);
                }
                bitArray.skipBits(1);
            }
            switch (audioObjectType) {
                case 17:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    int epConfigInt = bitArray.readBits(2);
                    if (epConfigInt == 2 || epConfigInt == 3) {
                        throw new ParserException("Unsupported epConfig: " + epConfigInt);
                    }
                    break;
            }
        }
        int channelCount = CHANNEL_COUNTS[channelConfiguration];
        Assertions.checkArgument(channelCount != -1);
        return Pair.create(sampleRate, channelCount);
    }

    private static int readSampleRate(BitReader bitArray) {
        int sampleRate;
        int sampleRateIndex = bitArray.readBits(4);
        // Index 15 means the rate is stored literally in the next 24 bits. Indexes 13 and 14 fail
        // the check, and index 4 gives 44100 from the table.
        if (sampleRateIndex == 15) {
            sampleRate = bitArray.readBits(24);
        } else {
            Assertions.checkArgument(sampleRateIndex < 13);
            sampleRate = SAMPLE_RATES[sampleRateIndex];
        }
        return sampleRate;
    }
}
