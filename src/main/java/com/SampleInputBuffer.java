/*
 * Media3 decoder input buffer with one extra long field, ptsOffset, for callers.
 */
package com;

import androidx.media3.decoder.DecoderInputBuffer;

public final class SampleInputBuffer extends DecoderInputBuffer {
    public long ptsOffset;

    public SampleInputBuffer() {
        super(1);
    }
}
