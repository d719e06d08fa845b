/*
 * Reads bits least-significant first: the bit index within a byte counts up from bit 0, and a read
 * that spans bytes puts later bytes in higher bits of the result. The position is kept as a byte
 * index plus a bit index from 0 to 7. Every read advances through skipBits, which checks that the
 * position stays within the array.
 */
package com.yandex.mobile.ads.impl;

/**
 * Wraps a byte array, providing methods that allow it to be read as a bitstream.
 */
public final class ByteArrayBitReader {
    private final byte[] data;
    private final int limit;

    private int bitPosition;
    private int bytePosition;

    /**
     * @param data The array to wrap.
     */
    public ByteArrayBitReader(byte[] data) {
        this.data = data;
        limit = data.length;
    }

    /**
     * Read up to 32-bits.
     */
    public int readBits(int numBits) {
        int byteOffset = bytePosition;
        // Bits taken from the current byte first; e.g. at bitPosition 5 with numBits 6, three come
        // from this byte and the loop shifts the next byte left by 3.
        int bitsRead = Math.min(numBits, 8 - bitPosition);
        int nextByteOffset = byteOffset + 1;
        // Drops the bits below bitPosition, then masks to keep only the low bitsRead bits.
        int returnValue = ((data[byteOffset] & 0xFF) >> bitPosition) & (0xFF >> (8 - bitsRead));
        while (bitsRead < numBits) {
            returnValue |= (data[nextByteOffset] & 0xFF) << bitsRead;
            bitsRead += 8;
            nextByteOffset++;
        }
        skipBits(numBits);
        // The loop can OR in more bits than requested, so this mask keeps only the low numBits
        // bits; for 6 bits the mask is 0x3F.
        return returnValue & (-1 >>> (32 - numBits));
    }

    /**
     * Returns the next bit value, and advances the read position by 1.
     */
    public boolean readBit() {
        boolean returnValue = (((data[bytePosition] & 0xFF) >> bitPosition) & 1) == 1;
        skipBits(1);
        return returnValue;
    }

    /**
     * Skips the specified number of bits in the stream.
     *
     * @param numBits The number of bits to skip.
     */
    public void skipBits(int numBits) {
        int newByteOffset = bytePosition + numBits / 8;
        bytePosition = newByteOffset;
        // Adds the bits left over after whole bytes and carries into the next byte past bit 7;
        // e.g. at bit 5, skipping 12 moves one byte, then 5+4=9 carries once more, ending at bit
        // 1.
        bitPosition += numBits - (numBits / 8) * 8;
        if (bitPosition > 7) {
            bytePosition = ++newByteOffset;
            bitPosition -= 8;
        }
        // The position may equal the array end only at bit 0, meaning every byte has been
        // consumed.
        Assertions.checkState(bytePosition >= 0 && ((bytePosition < limit) || (bytePosition == limit && bitPosition == 0)));
    }

    /**
     * Returns the current absolute position
     *
     * @return the current absolute position
     */
    public int getPosition() {
        return bytePosition * 8 + bitPosition;
    }
}
