/*
 * Keeps the first value and then disposes the upstream; an error is kept only if no value came
 * before it.
 */
package com;

public final class BlockingFirstSubscriber<T> extends BlockingSingleValueObserver<T> {
    @Override
    public void onError(Throwable th) {
        if (this.item == null) {
            this.error = th;
        }
        countDown();
    }

    @Override
    public void onNext(T t) {
        // A null item means no value has arrived yet; every later value is ignored.
        if (this.item == null) {
            this.item = t;
            this.upstream.dispose();
            countDown();
        }
    }
}
