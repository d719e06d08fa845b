/*
 * Base for a single-result observer that keeps its upstream Disposable in an atomic reference and
 * can dispose it.
 */
package com;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SubscriptionHolder<T> implements SingleObserver<T>, Disposable {
    public final AtomicReference<Disposable> upstream = new AtomicReference<>();

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this.upstream);
    }

    @Override
    public final boolean isDisposed() {
        // Disposed means the reference holds the DISPOSED marker that dispose stores.
        return this.upstream.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onSubscribe(@RxNonNull Disposable d) {
        // onStart runs only when SetOnceHelper accepts d as the upstream; otherwise it is skipped.
        if (SetOnceHelper.setOnce(this.upstream, d, getClass())) {
            onStart();
        }
    }

    // Called once the upstream has been set.
    public void onStart() {
    }
}
