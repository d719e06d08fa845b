package com;

import io.reactivex.rxjava3.disposables.Disposable;

public abstract class DisposableObserverBase implements ObserverSink {

    public Disposable disposable;

    @Override
    public final void onSubscribe(Disposable d) {
        // The new disposable is kept, and onStart runs, only when the validator accepts it.
        if (SubscriptionValidator.validate(disposable, d, getClass())) {
            disposable = d;
            onStart();
        }
    }

    // Called once after a valid subscription has been accepted.
    public void onStart() {

    }
}
