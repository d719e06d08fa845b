/*
 * Defines a sink for one track's media data. A caller supplies the format, feeds sample bytes
 * either from an InputReader or from a ScratchBuffer, then records each sample's time, flags, size
 * and offset with optional encryption details. readData and appendData are shorthands that pass
 * track data type 0.
 */
package com;

import java.io.IOException;
import java.util.Arrays;

public interface TrackOutput {

    void format(androidx.media3.common.u2bb format);

    int readSample(InputReader input, int length, boolean allowEndOfInput, int trackDataType) throws IOException;

    default int readData(InputReader input, int length, boolean allowEndOfInput) throws IOException {
        return readSample(input, length, allowEndOfInput, 0);
    }

    void appendSample(ScratchBuffer input, int length, int trackDataType);

    default void appendData(ScratchBuffer input, int length) {
        appendSample(input, length, 0);
    }

    void sampleMetadata(
            long timeUs, int flags, int size, int offset, CryptoInfo cryptoData);

    /**
     * The no-op default means implementations that keep no seek state need not override it.
     */
    default void seekTo(long targetSampleTimestamp) {
        // Do nothing.
    }

    /**
     * Value object for a sample's encryption settings: a mode, key bytes and counts of encrypted
     * and clear blocks.
     */
    final class CryptoInfo {

        public final int mode;
        public final byte[] key;
        public final int encryptedBlocks;
        public final int clearBlocks;

        public CryptoInfo(
                int mode, byte[] key,
                int encryptedBlocks, int clearBlocks) {
            this.mode = mode;
            // The key array is stored by reference, so later changes by the caller show through
            // this object and its hash.
            this.key = key;
            this.encryptedBlocks = encryptedBlocks;
            this.clearBlocks = clearBlocks;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (obj == null || getClass() != obj.getClass()) {
                return false;
            } else {
                CryptoInfo other = (CryptoInfo) obj;
                // Arrays.equals compares key contents, so two instances holding separate arrays
                // with the same bytes are equal.
                return mode == other.mode
                        && encryptedBlocks == other.encryptedBlocks
                        && clearBlocks == other.clearBlocks
                        && Arrays.equals(key, other.key);
            }
        }

        @Override
        public int hashCode() {
            // Mixes the same four fields with multiplier 31, using Arrays.hashCode so the hash
            // agrees with equals' content comparison of key.
            int result = mode;
            result = 31 * result + Arrays.hashCode(key);
            result = 31 * result + encryptedBlocks;
            result = 31 * result + clearBlocks;
            return result;
        }
    }
}
