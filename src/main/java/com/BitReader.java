/*
 * Reads bit fields from a byte array, tracking a byte index plus a bit offset of 0 to 7 inside
 * that byte. readBit and readBits read at the current position and then advance through skipBits.
 * skipBits normalises the offset and checks that the position stays inside the array or sits
 * exactly at its end.
 */
package com;

import com.google.common.base.Preconditions;

// Reads bits least-significant first within each byte.
public final class BitReader {
    public int bytePosition;
    public int bitOffset;
    public final byte[] data;
    public final int limit;

    public BitReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int getBitPosition() {
        return (this.bytePosition * 8) + this.bitOffset;
    }

    public boolean readBit() {
        // Shifting down by the offset and testing the remainder mod 2 picks out the single current
        // bit.
        boolean bit = ((this.data[this.bytePosition] & 255) >> this.bitOffset) % 2 == 1;
        skipBits(1);
        return bit;
    }

    /**
     * The current byte supplies up to 8 minus bitOffset low bits, each further byte is shifted in
     * above them, and the final mask keeps exactly numBits bits. Example: with bitOffset 6 and
     * numBits 4, two bits come from the current byte and the next byte is shifted left by 2, then
     * masked to 4 bits.
     */
    public int readBits(int numBits) {
        int position = this.bytePosition;
        int min = Math.min(numBits, 8 - this.bitOffset);
        byte[] data = this.data;
        int nextPosition = position + 1;
        int result = ((data[position] & 255) >> this.bitOffset) & (255 >> (8 - min));
        while (min < numBits) {
            result |= (data[nextPosition] & 255) << min;
            min += 8;
            nextPosition++;
        }
        skipBits(numBits);
        return result & (-1 >>> (32 - numBits));
    }

    public void skipBits(int numBits) {
        int wholeBytes = numBits / 8;
        int position = this.bytePosition + wholeBytes;
        this.bytePosition = position;
        // Leftover bits are added to the offset, and an offset past 7 carries into the next byte.
        // Example: offset 6 plus 3 bits moves one byte on and leaves offset 1.
        int offset = this.bitOffset + (numBits - (wholeBytes * 8));
        this.bitOffset = offset;
        if (offset > 7) {
            this.bytePosition = position + 1;
            this.bitOffset = offset - 8;
        }
        checkInvariants();
    }

    public final void checkInvariants() {
        int position = this.bytePosition;
        boolean valid = true;
        // Valid when the position is inside the data, or exactly at its end with offset zero, that
        // is, after every bit has been consumed.
        if (position < 0 || (position >= this.limit && (position != this.limit || this.bitOffset != 0))) {
            valid = false;
        }
        Preconditions.checkState(valid);
    }
}
