/*
 * Contract for adding, checking and removing RxJava Disposable objects, each with a boolean
 * result.
 */
package com;

import io.reactivex.rxjava3.disposables.Disposable;

public interface DisposableRegistry {
    boolean addDisposable(Disposable disposable);

    boolean containsDisposable(Disposable disposable);

    boolean removeDisposable(Disposable disposable);
}
