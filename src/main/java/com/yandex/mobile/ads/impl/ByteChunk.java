/*
 * Immutable pair of a byte array and a separately stored length value.
 */
package com.yandex.mobile.ads.impl;

public final class ByteChunk {
    public final byte[] data;
    public final int length;

    public ByteChunk(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
