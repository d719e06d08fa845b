/*
 * Receives a Disposable handle, and then either a success value, a completion with no value, or an
 * error.
 */
package com;

import io.reactivex.rxjava3.disposables.Disposable;

public interface MaybeObserver {

    void onError(Throwable e);

    void onSubscribe(Disposable d);

    void onSuccess(Object o);

    void onComplete();
}
