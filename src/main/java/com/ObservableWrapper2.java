/*
 * Turns a source into a termination-only stream: each subscriber is wrapped so that items from the
 * upstream held in the inherited field ـ are dropped, subscription, errors and completion pass
 * through, and dispose calls reach the upstream.
 */
package com;

public final class ObservableWrapper2 extends u2bbu5d9 {

    public ObservableWrapper2(dv5 source) {
        super(source);
    }

    @Override
    public void subscribeActual(qv5 observer) {
        ـ.subscribe(new WrappingObserver(observer));
    }

    public static final class WrappingObserver implements qv5, io.reactivex.rxjava3.disposables.Disposable {
        public io.reactivex.rxjava3.disposables.Disposable upstream;
        public final qv5 downstream;

        public WrappingObserver(qv5 downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
            // Stored before downstream.onSubscribe, so a dispose made inside that callback already
            // reaches upstream.
            this.upstream = d;
            downstream.onSubscribe(this);
        }

        // Items are dropped; only termination is forwarded.
        @Override
        public void onNext(Object t) {
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            // Needs onSubscribe to have run first, because upstream is null until then.
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
