/*
 * Observable that calls supplier again for each subscriber and subscribes that observer to the
 * returned source, so every subscription gets its own source. If supplier throws or returns null,
 * the observer receives the error through an empty disposable instead of the call throwing.
 */
package com;

import io.reactivex.Observable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.Callable;

public final class ObservableDefer<T> extends Observable<T> {
    public final Callable<? extends Subscribable<? extends T>> supplier;

    public ObservableDefer(Callable<? extends Subscribable<? extends T>> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        Subscribable<? extends T> next;
        try {
            next = ObjectHelper.requireNonNull(this.supplier.call(), "null ObservableSource supplied");
        } catch (Throwable th) {
            Throwable th2 = th;
            Exceptions.throwIfFatal(th2);
            EmptyDisposable.error(th2, observer);
            return;
        }
        next.subscribe(observer);
    }
}
