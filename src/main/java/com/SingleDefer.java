/*
 * A Single that calls its supplier again for every subscriber and subscribes that subscriber to
 * the returned source, so each subscription gets a fresh source.
 */
package com;

import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.Callable;

public final class SingleDefer<T> extends Single<T> {
    public final Callable<? extends SingleSource<? extends T>> supplier;

    public SingleDefer(Callable<? extends SingleSource<? extends T>> callable) {
        this.supplier = callable;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        SingleSource source;
        try {
            // A null source counts as a failure, just like an exception thrown from call.
            source = ObjectHelper.requireNonNull(this.supplier.call(), "The singleSupplier returned a null SingleSource");
        } catch (Throwable th) {
            // After throwIfFatal, the error goes to the observer through EmptyDisposable and no
            // source is subscribed.
            Exceptions.throwIfFatal(th);
            EmptyDisposable.error(th, observer);
            return;
        }
        source.subscribe(observer);
    }
}
