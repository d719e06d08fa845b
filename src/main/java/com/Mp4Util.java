/*
 * Sniffs the start of an MP4/ISO media input by walking box headers inside a bounded search
 * window. It accepts a file when the ftyp box carries a supported major or compatible brand, or
 * when an mdat box is seen. It also notes whether a moof or mvex box marks the file as fragmented.
 * The result is UnsupportedAtom for a malformed box, SampleDescriptionBox for an ftyp without
 * supported brands, UnknownContainer when nothing supported was seen, a ContainerFormat when
 * fragmentation differs from what the caller expects, and null when it matches.
 */
package com;

import java.io.IOException;

public abstract class Mp4Util {
    // Brand codes accepted in the file type box
    public static final int[] SupportedBrands =
            new int[] {
                1769172845, 1769172786, 1769172787, 1769172788, 1769172789, 1769172790, 1769172793,
                1635148593, 1752589105, 1751479857, 1635135537, 1836069937, 1836069938, 862401121, 862401122, 862417462,
                862417718, 862414134, 862414646, 1295275552, 1295270176, 1714714144, 1801741417, 1295275600, 1903435808,
                1297305174, 1684175153, 1769172332, 1885955686
            };

    public static boolean isSupportedBrand(int brand, boolean acceptHeic) {
        // Only the upper three bytes are compared, so every brand sharing that prefix passes.
        if (brand >>> 8 == 3368816) { // any 3gp brand
            return true;
        }

        // The heic brand counts only when the caller opts in.
        if (brand == 1751476579 && acceptHeic) { // heic
            return true;
        }

        for (int supportedBrand : SupportedBrands) {
            if (supportedBrand == brand) {
                return true;
            }
        }
        return false;
    }

    public static SniffResult readMetadata(MediaInput input) throws IOException {
        // This entry expects a fragmented file, so a file without moof/mvex yields NON_FRAGMENTED.
        return readMetadataWithOptions(input, true, false);
    }

    public static SniffResult readMetadataFlagged(MediaInput input, boolean acceptHeic) throws IOException {
        // This entry expects a non-fragmented file, so finding moof/mvex yields FRAGMENTED.
        return readMetadataWithOptions(input, false, acceptHeic);
    }

    public static SniffResult readMetadataWithOptions(MediaInput input, boolean findEndOfIsom, boolean acceptHeic) throws IOException {
        long inputLength = input.getLength();
        boolean lengthKnown = inputLength != -1L;

        // The window is min(length, 4096), or 4096 when the length is unknown. For example, a
        // 1000-byte input gives 1000.
        int searchlimit = (int) (lengthKnown && inputLength <= 4096L ? inputLength : 4096L);

        ScratchBuffer scratch = new ScratchBuffer(64);
        int searched = 0;
        boolean foundSupportedBrand = false;
        boolean foundEndOfIsom = false;
        while (searched < searchlimit) {
            scratch.ensureCapacity(8);
            // Running out of input ends the scan with whatever has been found so far.
            if (!input.readFully(scratch.getData(), 0, 8, true)) {
                break;
            }
            long size = scratch.readUnsignedInt();
            int atom = scratch.readInt();
            int headerSize = 8;

            if (size == 1L) {
                // 64-bit size follows the header
                input.readFully(scratch.getData(), 8, 8);

                // A size of 1 means a 64-bit size follows in bytes 8-15, which setLimit(16) and
                // readLong read.
                headerSize = 16;

                scratch.setLimit(16);
                size = scratch.readLong();
            } else if (size == 0L) {
                // box extends to the end of the input
                long endPosition = input.getLength();
                if (endPosition != -1L) {
                    // The position is already past the header, so the header is added back. For
                    // example, length 5000 and position 108 give size 4900. With unknown length
                    // the size stays 0 and is rejected below.
                    size = endPosition - input.getPosition() + headerSize;
                }
            }
            // minimum length is header
            if (size < headerSize) {
                // A free box with too small a size is treated as an empty box instead of an error.
                if (atom == 1718773093 && headerSize == 8) { // free
                    size = headerSize;
                } else {
                    return new UnsupportedAtom(atom, size, headerSize);
                }
            }

            searched += headerSize;

            if (atom == 1836019574 || atom == 1970628964) { // moov, uuid
                // moov and uuid widen the window by their size, clamped to the input length.
                searchlimit += (int) size;

                if (lengthKnown && searchlimit > inputLength) {
                    searchlimit = (int) inputLength;
                }

                if (atom == 1836019574) { // moov
                    // For moov, the loop continues so that its child headers are read next rather
                    // than its payload being skipped.
                    continue;
                }
            }

            // These container boxes are descended into without widening the window.
            if (atom == 1953653099 || atom == 1835297121 || atom == 1835626086) { // trak, mdia, minf
                continue;
            }

            if (atom == 1836019558 || atom == 1836475768) { // moof, mvex
                // Either box marks a fragmented file, and scanning stops there.
                foundEndOfIsom = true;
                break;
            }

            if (atom == 1835295092) { // mdat
                // Media data counts as a supported file even without a matching brand.
                foundSupportedBrand = true;
            }

            if (atom == 1937007212 && size > 1000000L) { // oversized stbl
                break;
            }

            // A payload that would reach the window end is not read, and the scan stops. For
            // example, limit 4096, searched 40 and size 5000 stop here.
            if (searched + size - headerSize >= searchlimit) {
                break;
            }

            int payloadSize = (int) (size - headerSize);
            searched += payloadSize;

            if (atom == 1718909296) { // ftyp
                // The payload must hold at least the major brand and the minor version.
                if (payloadSize < 8) {
                    return new UnsupportedAtom(atom, payloadSize, 8);
                }

                scratch.ensureCapacity(payloadSize);
                input.readFully(scratch.getData(), 0, payloadSize);

                int brand = scratch.readInt();
                if (isSupportedBrand(brand, acceptHeic)) {
                    foundSupportedBrand = true;
                }
                scratch.skipBytes(4); // skip minor version

                // Each remaining 4 bytes is one compatible brand. For example, a 20-byte payload
                // holds 3.
                int numCompatibleBrands = scratch.bytesLeft() / 4;
                int[] compatibleBrands = null;
                // Compatible brands are scanned only when the major brand failed, and the scan
                // stops at the first supported one.
                if ((!foundSupportedBrand) && numCompatibleBrands > 0) {
                    compatibleBrands = new int[numCompatibleBrands];
                    for (int j = 0; j < numCompatibleBrands; j++) {
                        compatibleBrands[j] = scratch.readInt();
                        if (isSupportedBrand(compatibleBrands[j], acceptHeic)) {
                            foundSupportedBrand = true;
                            break;
                        }
                    }
                }
                if (!foundSupportedBrand) {
                    // The array is full here, or null when the box listed no compatible brands.
                    return new SampleDescriptionBox(brand, compatibleBrands);
                }

            } else if (payloadSize != 0) {
                input.skipFully(payloadSize);
            }
        }

        // findEndOfIsom states whether a fragmented file is expected, and only a mismatch produces
        // a ContainerFormat.
        if (!foundSupportedBrand) {
            return UnknownContainer.INSTANCE;
        } else if (findEndOfIsom != foundEndOfIsom) {
            return foundEndOfIsom ? ContainerFormat.FRAGMENTED : ContainerFormat.NON_FRAGMENTED;
        } else {
            return null;
        }
    }
}
