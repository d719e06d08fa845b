/*
 * Buffer-exchange codec contract: both dequeue methods may return null, the buffer calls may throw
 * E, and flush and release throw nothing checked.
 */
package com.yandex.mobile.ads.impl;

import com.Nullable2;

/**
 * A codec that takes input buffers and produces output.
 * @param <I> input
 * @param <O> output
 * @param <E> error
 */
public interface Codec<I, O, E extends Exception> {

    @Nullable2
    I dequeueInput() throws E;

    void queueInput(final I inputBuffer) throws E;

    @Nullable2
    O dequeueOutput() throws E;

    void flush();

    void release();
}
