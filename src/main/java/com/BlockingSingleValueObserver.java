/*
 * Abstract observer that lets a thread wait for one terminal signal through a latch with count 1.
 * Subclasses provide onNext and onError, which fill item or error and count down; onComplete only
 * opens the latch. dispose sets the volatile cancelled flag and disposes the upstream if one is
 * already known.
 */
package com;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.CountDownLatch;
import kotlinx.coroutines.DisposableHandle;

public abstract class BlockingSingleValueObserver<T> extends CountDownLatch implements Observer2<T>, DisposableHandle {
    public Throwable error;
    public T item;
    public volatile boolean cancelled;
    public DisposableHandle upstream;

    public BlockingSingleValueObserver() {
        super(1);
    }

    @Override
    public final void dispose() {
        this.cancelled = true;
        DisposableHandle disposable = this.upstream;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.cancelled;
    }

    @Override
    public final void onComplete() {
        countDown();
    }

    @Override
    public final void onSubscribe(DisposableHandle disposable) {
        this.upstream = disposable;
        // Handles dispose being called before onSubscribe: an upstream that arrives late is
        // disposed at once.
        if (this.cancelled) {
            disposable.dispose();
        }
    }

    // Waits for the terminal signal, then returns the value or rethrows the error
    public final T blockingGet() {
        // A count of 0 means a terminal signal has already arrived, so no check and no wait
        // happen. If the wait is interrupted, the upstream is disposed and the exception is
        // rethrown wrapped.
        if (getCount() != 0) {
            try {
                BlockingCheck.verifyNonBlocking();
                await();
            } catch (InterruptedException e) {
                dispose();
                throw ExceptionHelper.wrapOrThrow(e);
            }
        }
        // A stored error is thrown in place of any stored item.
        Throwable th = this.error;
        if (th != null) {
            throw ExceptionHelper.wrapOrThrow(th);
        }
        return this.item;
    }
}
