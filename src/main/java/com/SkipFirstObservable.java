/*
 * Wraps an upstream source so each subscriber gets every signal except the first skipCount items.
 * Each subscription creates a fresh SkipFirstObserver with its own counter, so separate
 * subscriptions count independently. Completion and errors pass straight through, and disposal
 * goes to the upstream handle.
 */
package com;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class SkipFirstObservable extends UpstreamObservable {
    public final long skipCount;

    public SkipFirstObservable(Publisher2 source, long count) {
        super(source);
        this.skipCount = count;
    }

    @Override
    public void subscribeActual(Subscriber observer) {
        source.subscribe(new SkipFirstObserver(observer, skipCount));
    }

    public static final class SkipFirstObserver implements Subscriber, Disposable {
        public Disposable upstream;
        public final Subscriber downstream;
        public long remaining;

        public SkipFirstObserver(Subscriber downstream, long count) {
            this.downstream = downstream;
            this.remaining = count;
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable th) {
            downstream.onError(th);
        }

        /**
         * remaining counts down once per dropped item. With count 2 and items a, b, c: a is
         * dropped (2 to 1), b is dropped (1 to 0), and c and every later item reach downstream.
         */
        @Override
        public void onNext(Object t) {
            if (remaining != 0) {
                remaining--;
            }
            else {
                downstream.onNext(t);
            }
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // validate accepts only the first handle, and a second one is not passed on. dispose
            // and isDisposed rely on this call having set upstream first.
            if (DisposableHelper.validate(upstream, disposable)) {
                upstream = disposable;
                downstream.onSubscribe(this);
            }
        }
    }
}
