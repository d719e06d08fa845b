/*
 * Records how many bytes trimming removed, and adds such counts together across several Sized
 * results.
 */
package com.yandex.metrica.impl.core;

public class TruncatedBytesInfo implements Sized {
    public final int bytesTruncated;

    public TruncatedBytesInfo(final int bytesTruncated) {
        this.bytesTruncated = bytesTruncated;
    }

    /**
     * Null entries are skipped, so absent parts count as zero: sizes 3, null and 5 sum to 8. There
     * is no overflow check.
     */
    public static int sumBytesTruncated(final Sized... infos) {
        int bytesRemoved = 0;
        for (Sized info : infos) {
            if (info != null) {
                bytesRemoved += info.getSize();
            }
        }
        return bytesRemoved;
    }

    @Override
    public int getSize() {
        return bytesTruncated;
    }

    @Override
    public String toString() {
        return "BytesTruncatedInfo{"
                + "bytesTruncated=" + bytesTruncated
                + "}";
    }

    /**
     * Wraps the plain sum in a new TruncatedBytesInfo so the total can itself be combined again
     * later.
     */
    public static Sized combine(final Sized... infos) {
        return new TruncatedBytesInfo(sumBytesTruncated(infos));
    }
}
