/*
 * Holds a byte array and a length, both final once constructed.
 */
package com;

public final class ByteChunk {
    public final byte[] data;
    public final int length;

    public ByteChunk(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
