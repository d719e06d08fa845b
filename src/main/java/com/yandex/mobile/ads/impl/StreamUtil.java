/*
 * Repeats reads into target until length bytes arrive or the input returns -1. The count returned
 * falls short of length only at end of input; for example, length 10 with reads of 4 and then -1
 * returns 4.
 */
package com.yandex.mobile.ads.impl;

import java.io.IOException;

final class StreamUtil {

    public static int readFully(final ExtractorInput input,
                                final byte[] target,
                                final int offset,
                                final int length)
            throws IOException, InterruptedException {
        int readBytes = 0;
        while (readBytes < length) {
            final int read = input.read(target, offset + readBytes, length - readBytes);
            if (read == -1) {
                break;
            }
            readBytes += read;
        }
        return readBytes;
    }

}
