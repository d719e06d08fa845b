/*
 * Forwards success and error to the downstream ic1 but keeps subscriptions to itself. Each
 * incoming q6 is stored in the shared AtomicReference through DisposableHelper.replace, which
 * swaps it in without disposing the previous one.
 */
package com;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleReplaceObserver<T> implements ic1<T> {

    public final AtomicReference<q6> disposableRef;

    public final ic1<? super T> downstream;

    public SingleReplaceObserver(AtomicReference<q6> disposableRef, ic1<? super T> downstream) {
        this.disposableRef = disposableRef;
        this.downstream = downstream;
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }

    @Override
    public void onSubscribe(q6 d) {
        DisposableHelper.replace(disposableRef, d);
    }

    @Override
    public void onSuccess(T value) {
        downstream.onSuccess(value);
    }
}
