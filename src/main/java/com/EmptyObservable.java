/*
 * The private constructor leaves INSTANCE as the only object of this source. Each subscriber
 * receives EmptyDisposable.NEVER through onSubscribe and nothing after it.
 */
package com;

import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * A source that never signals any item, completion or error to its subscribers.
 */
public final class EmptyObservable
        extends io.reactivex.u2c8<Object> {

    private EmptyObservable() {
    }

    public static final io.reactivex.u2c8<Object> INSTANCE = new EmptyObservable();

    @Override
    public void subscribeActual(Observer2<? super Object> observer) {
        observer.onSubscribe(EmptyDisposable.NEVER);
    }
}
