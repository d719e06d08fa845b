/*
 * Parses an HEVC decoder configuration record into the NAL unit length field size and one buffer
 * holding all listed NAL units, each preceded by AvcNalUtil.startCode. parse walks the NAL unit
 * arrays twice. The first pass only sums sizes so the buffer can be allocated exactly; it then
 * rewinds, and a second pass copies the bytes. Reading past the end of the data surfaces as a
 * ParserException.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/**
 * HEVC configuration data.
 */
public final class HevcConfig {

    /**
     * The parsed NAL units.
     */
    @Nullable
    public final List<byte[]> nalUnits;

    /**
     * The length of the NAL unit length field in the bitstream's container, in bytes.
     */
    public final int nalUnitLengthFieldSize;

    private HevcConfig(@Nullable final List<byte[]> nalUnits, final int nalUnitLengthFieldSize) {
        this.nalUnits = nalUnits;
        this.nalUnitLengthFieldSize = nalUnitLengthFieldSize;
    }

    /**
     * Parses HEVC configuration data, joining the NAL units with start codes.
     */
    public static HevcConfig parse(final ParsableByteArray data) throws ParserException {
        try {
            data.skipBytes(21);
            // Only the low two bits hold the size minus one, so a stored 3 gives 4-byte length
            // fields.
            final int lengthSizeMinusOne = data.readUnsignedByte() & 0x03;
            final int numberOfArrays = data.readUnsignedByte();
            int csdLength = 0;
            final int csdStartPosition = data.getPosition();
            // Each array has one skipped byte and a 16-bit unit count, then each unit as a 16-bit
            // length followed by its bytes.
            for (int i = 0; i < numberOfArrays; i++) {
                data.skipBytes(1);
                final int numberOfNalUnits = data.readUnsignedShort();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    final int nalUnitLength = data.readUnsignedShort();
                    // Two units of 10 and 20 bytes give a csdLength of 38.
                    csdLength += 4 + nalUnitLength; // Start code and NAL unit.
                    data.skipBytes(nalUnitLength);
                }
            }
            // Rewinds to the first array so the second pass reads the same structure.
            data.setPosition(csdStartPosition);
            final byte[] buffer = new byte[csdLength];
            int bufferPosition = 0;
            for (int i = 0; i < numberOfArrays; i++) {
                data.skipBytes(1);
                final int numberOfNalUnits = data.readUnsignedShort();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    final int nalUnitLength = data.readUnsignedShort();
                    System.arraycopy(AvcNalUtil.startCode, 0, buffer, bufferPosition, AvcNalUtil.startCode.length);
                    bufferPosition += AvcNalUtil.startCode.length;
                    // Copies straight from the backing array at the current position, then skips
                    // past the unit.
                    System.arraycopy(data.data, data.getPosition(), buffer, bufferPosition, nalUnitLength);
                    bufferPosition += nalUnitLength;
                    data.skipBytes(nalUnitLength);
                }
            }
            // No units at all gives null rather than an empty buffer.
            final List<byte[]> initializationData = csdLength == 0 ? null
                    : Collections.singletonList(buffer);
            return new HevcConfig(initializationData, lengthSizeMinusOne + 1);
        } catch (final ArrayIndexOutOfBoundsException e) {
            // Any out-of-range read, including a truncated unit, ends up here as a
            // ParserException.
            throw new ParserException("Error parsing HEVC config", e);
        }
    }

}
