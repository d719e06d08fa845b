/*
 * Codec fixed to CodecInputBuffer, CodecOutputBuffer and CodecException, plus seekTo by frame.
 */
package com.yandex.mobile.ads.impl;

public interface SeekableCodec extends Codec<CodecInputBuffer, CodecOutputBuffer, CodecException> {

    void seekTo(final long frame);
}
