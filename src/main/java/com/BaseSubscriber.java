/*
 * Holds a single validated subscription, signals unbounded demand when it starts unless onStart is
 * overridden, and forwards request and cancel to it.
 */
package com;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public abstract class BaseSubscriber<T> implements StreamSubscriber<T> {

    public StreamSubscription subscription;

    @Override
    public final void onSubscribe(StreamSubscription subscription) {
        // A subscription is stored and onStart called only when validate accepts it against the
        // current one.
        if (SubscriptionChecks.validate(this.subscription, subscription, getClass())) {
            this.subscription = subscription;
            onStart();
        }
    }

    public void onStart() {
        request(Long.MAX_VALUE);
    }

    public final void request(long n) {
        StreamSubscription current = this.subscription;
        // A request made before subscribing is silently ignored.
        if (current != null) {
            current.request(n);
        }
    }

    public final void cancel() {
        StreamSubscription current = this.subscription;
        // The field is replaced by CANCELLED first, so later request calls reach that sentinel
        // instead of the old subscription.
        this.subscription = SubscriptionHelper.CANCELLED;
        current.cancel();
    }
}
