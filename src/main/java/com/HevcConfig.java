/*
 * Turns an HEVC decoder configuration record, plain or layered, from a ScratchBuffer into an
 * immutable HevcConfig. parseConfig makes two passes over the NAL unit arrays. The first pass only
 * adds up the unit lengths. The buffer is then rewound, and the second pass copies every unit,
 * each with HevcParser.START_CODE in front of it, into one array. In that second pass the first
 * unit of an array of type 32, 33 or 39 goes to the matching HevcParser method, so an earlier
 * type-32 array changes the parameter sets that a later type-33 parse receives.
 */
package com;

import androidx.media3.common.ParserException;

import java.util.Collections;
import java.util.List;

public final class HevcConfig {
    public final int bitDepthChroma;
    public final int bitDepthLuma;
    public final int chromaFormat;
    public final String colorPrimaries;
    public final int colorRange;
    public final int cropBottom;
    public final int cropLeft;
    public final int cropRight;
    public final int cropTop;
    /**
     * Holds the parameter sets in effect when parsing finished: either those passed in or those
     * from the last parsed type-32 unit.
     */
    public final HevcParser.ParameterSets drmInitData;
    public final int height;
    public final int maxNumRefFrames;
    /**
     * Either empty or a single array that holds every NAL unit of the record, each one prefixed by
     * the start code.
     */
    public final List nalUnits;
    public final int nalUnitLengthFieldLength;
    public final int frameRate;
    public final float pixelAspectRatio;
    public final int width;

    public HevcConfig(List nalUnits, int nalUnitLengthFieldLength, int width, int height, int cropLeft, int cropRight, int cropTop, int cropBottom, int bitDepthLuma, int bitDepthChroma, int chromaFormat, int maxNumRefFrames, int frameRate, float pixelAspectRatio, int colorRange, String colorPrimaries, HevcParser.ParameterSets drmInitData) {
        this.nalUnits = nalUnits;
        this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
        this.width = width;
        this.height = height;
        this.cropLeft = cropLeft;
        this.cropRight = cropRight;
        this.cropTop = cropTop;
        this.cropBottom = cropBottom;
        this.bitDepthLuma = bitDepthLuma;
        this.bitDepthChroma = bitDepthChroma;
        this.chromaFormat = chromaFormat;
        this.maxNumRefFrames = maxNumRefFrames;
        this.frameRate = frameRate;
        this.pixelAspectRatio = pixelAspectRatio;
        this.colorRange = colorRange;
        this.colorPrimaries = colorPrimaries;
        this.drmInitData = drmInitData;
    }

    /**
     * Parses the plain record with no parameter sets from earlier, so a type-33 unit seen before
     * any type-32 unit is parsed with null.
     */
    public static HevcConfig parse(ScratchBuffer scratchBuffer) throws ParserException {
        return parseConfig(scratchBuffer, false, null);
    }

    public static HevcConfig parseConfig(ScratchBuffer scratchBuffer, boolean layered, HevcParser.ParameterSets parameterSets) throws ParserException {
        try {
            if (layered) {
                // The layered form skips 4 bytes and the plain form skips 21 bytes to reach the
                // byte that carries the length size.
                scratchBuffer.skipBytes(4);
            } else {
                scratchBuffer.skipBytes(21);
            }
            // Only the low two bits are kept. For example, 0xFF gives 3, which becomes a
            // nalUnitLengthFieldLength of 4.
            int lengthSizeMinusOne = scratchBuffer.readUnsignedByte() & 3;
            int numberOfArrays = scratchBuffer.readUnsignedByte();
            // The start of the arrays is saved here so the second pass can read them again after
            // the first pass has measured them.
            int position = scratchBuffer.getPosition();
            int totalLength = 0;
            // First pass: measure the size of all NAL units including their start codes
            for (int i = 0; i < numberOfArrays; i++) {
                scratchBuffer.skipBytes(1);
                int nalUnitCount = scratchBuffer.readUnsignedShort();
                for (int j = 0; j < nalUnitCount; j++) {
                    int nalUnitLength = scratchBuffer.readUnsignedShort();
                    // Four bytes per unit are reserved for the start code. For example, units of
                    // 20 and 30 bytes give a totalLength of 58.
                    totalLength += nalUnitLength + 4;
                    scratchBuffer.skipBytes(nalUnitLength);
                }
            }
            scratchBuffer.setPosition(position);
            byte[] nalUnitData = new byte[totalLength];
            HevcParser.ParameterSets currentParameterSets = parameterSets;
            // A value of -1 marks a field that no parsed unit supplied. The aspect ratio starts at
            // 1.0 and colorPrimaries starts as null.
            int width = -1;
            int height = -1;
            int cropLeft = -1;
            int cropRight = -1;
            int cropTop = -1;
            int cropBottom = -1;
            int bitDepthLuma = -1;
            int bitDepthChroma = -1;
            int chromaFormat = -1;
            int maxNumRefFrames = -1;
            int frameRate = -1;
            int colorRange = -1;
            float pixelAspectRatio = 1.0f;
            String colorPrimaries = null;
            int offset = 0;
            for (int i = 0; i < numberOfArrays; i++) {
                // The array header byte keeps only its low six bits as the NAL unit type.
                int nalUnitType = scratchBuffer.readUnsignedByte() & 0x3f;
                int nalUnitCount = scratchBuffer.readUnsignedShort();
                for (int j = 0; j < nalUnitCount; j++) {
                    int nalUnitLength = scratchBuffer.readUnsignedShort();
                    byte[] startCode = HevcParser.START_CODE;
                    System.arraycopy(startCode, 0, nalUnitData, offset, startCode.length);
                    int dataOffset = offset + startCode.length;
                    // The payload is copied straight from the backing array at the current
                    // position. The position only moves on at the skipBytes call further down.
                    System.arraycopy(scratchBuffer.getData(), scratchBuffer.getPosition(), nalUnitData, dataOffset, nalUnitLength);
                    // Only the first unit of each array is parsed; any later units in the same
                    // array are only copied.
                    if (nalUnitType == 32 && j == 0) {
                        // The result replaces currentParameterSets, and later type-33 and type-39
                        // handling uses it.
                        currentParameterSets = HevcParser.parseVps(nalUnitData, dataOffset, dataOffset + nalUnitLength);
                    } else if (nalUnitType == 33 && j == 0) {
                        HevcParser.SpsInfo spsInfo = HevcParser.parseSps(nalUnitData, dataOffset, dataOffset + nalUnitLength, currentParameterSets);
                        // Fields stored as minus-one or minus-eight are brought back up here. For
                        // example, bitDepthLumaMinus8 of 2 gives a luma bit depth of 10.
                        width = spsInfo.widthMinus1 + 1;
                        height = spsInfo.height;
                        cropLeft = spsInfo.cropLeft;
                        cropRight = spsInfo.cropRight;
                        cropTop = spsInfo.cropTop;
                        cropBottom = spsInfo.cropBottomMinus8 + 8;
                        bitDepthLuma = spsInfo.bitDepthLumaMinus8 + 8;
                        bitDepthChroma = spsInfo.bitDepthChroma;
                        chromaFormat = spsInfo.chromaFormat;
                        maxNumRefFrames = spsInfo.maxNumRefFrames;
                        pixelAspectRatio = spsInfo.pixelAspectRatio;
                        colorRange = spsInfo.colorRange;
                        HevcParser.ColorInfo colorInfo = spsInfo.colorSpace;
                        // Without colour info from the SPS, colorPrimaries stays null.
                        if (colorInfo != null) {
                            colorPrimaries = ColorInfos.format(colorInfo.primaries, colorInfo.transfer, colorInfo.matrix, colorInfo.fullRange, colorInfo.bitDepth, colorInfo.chromaBitDepth);
                        }
                    } else if (nalUnitType == 39 && j == 0) {
                        HevcParser.PpsInfo ppsInfo = HevcParser.parsePps(nalUnitData, dataOffset, dataOffset + nalUnitLength);
                        // If either value is null, frameRate stays at -1.
                        if (ppsInfo != null && currentParameterSets != null) {
                            // The PPS id is compared with the id of the first entry in the current
                            // parameter set list. A match stores 4 and any other id stores 5.
                            frameRate = ppsInfo.ppsId == ((HevcParser.ParameterSet) currentParameterSets.parameterSets.get(0)).id ? 4 : 5;
                        }
                    }
                    offset = dataOffset + nalUnitLength;
                    scratchBuffer.skipBytes(nalUnitLength);
                }
            }
            // A record with no units yields an empty list. The length-field size is reported as
            // lengthSizeMinusOne plus one.
            return new HevcConfig(totalLength == 0 ? Collections.emptyList() : Collections.singletonList(nalUnitData), lengthSizeMinusOne + 1, width, height, cropLeft, cropRight, cropTop, cropBottom, bitDepthLuma, bitDepthChroma, chromaFormat, maxNumRefFrames, frameRate, pixelAspectRatio, colorRange, colorPrimaries, currentParameterSets);
        } catch (ArrayIndexOutOfBoundsException e) {
            // An ArrayIndexOutOfBoundsException raised while reading or copying becomes a
            // malformed-container ParserException, and its message names the layered or plain
            // variant.
            throw ParserException.createForMalformedContainer("Error parsing" + (layered ? "L-HEVC config" : "HEVC config"), e);
        }
    }

    public static HevcConfig parseLayeredConfig(ScratchBuffer scratchBuffer, HevcParser.ParameterSets parameterSets) throws ParserException {
        // Parses the layered form. The given parameter sets are used until a type-32 unit in this
        // record replaces them.
        return parseConfig(scratchBuffer, true, parameterSets);
    }
}
