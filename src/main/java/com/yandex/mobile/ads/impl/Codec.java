/*
 * Buffer-exchange codec contract: both dequeue methods may return null, the buffer calls may throw
 * E, and flush and release throw nothing checked.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

/**
 * A codec that takes input buffers and produces output.
 * @param <I> input
 * @param <O> output
 * @param <E> error
 */
public interface Codec<I, O, E extends Exception> {

    @Nullable
    I dequeueInput() throws E;

    void queueInput(final I inputBuffer) throws E;

    @Nullable
    O dequeueOutput() throws E;

    void flush();

    void release();
}
