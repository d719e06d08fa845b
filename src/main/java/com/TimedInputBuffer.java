/*
 * A decoder input buffer that adds a public timeUs field and is created in normal buffer
 * replacement mode.
 */
package com;

import androidx.media3.decoder.DecoderInputBuffer;

public class TimedInputBuffer extends DecoderInputBuffer {

    public long timeUs;

    public TimedInputBuffer() {
        super(BUFFER_REPLACEMENT_MODE_NORMAL /* DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_NORMAL */);
    }
}
