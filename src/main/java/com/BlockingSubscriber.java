/*
 * Abstract Reactive Streams subscriber that blocks a caller until one terminal signal opens its
 * count-1 latch. It asks for all values at once and leaves onNext and onError to subclasses, which
 * fill item or error. blockingGet waits unless the latch is already open, then rethrows a stored
 * error or returns the item, which is null if none arrived.
 */
package com;

import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.CountDownLatch;

public abstract class BlockingSubscriber<T> extends CountDownLatch implements FlowSubscriber<T> {
    public Throwable error;
    public T item;
    public volatile boolean cancelled;
    public UpstreamSubscription subscription;

    public BlockingSubscriber() {
        super(1);
    }

    @Override
    public final void onComplete() {
        countDown();
    }

    @Override
    public final void onSubscribe(UpstreamSubscription upstreamSubscription) {
        // validate lets only the first subscription through; any later one is not stored.
        if (SubscriptionHelper.validate(this.subscription, upstreamSubscription)) {
            this.subscription = upstreamSubscription;
            if (!this.cancelled) {
                // Long.MAX_VALUE asks for unbounded demand. cancelled is checked again afterwards
                // because it can become true while request runs; in that case the subscription is
                // marked CANCELLED and cancelled.
                upstreamSubscription.request(Long.MAX_VALUE);
                if (this.cancelled) {
                    this.subscription = SubscriptionHelper.CANCELLED;
                    upstreamSubscription.cancel();
                }
            }
        }
    }

    // Waits for the terminal signal, then returns the value or rethrows the error
    public final T blockingGet() {
        if (getCount() != 0) {
            try {
                BlockingCheck.verifyNonBlocking();
                await();
            } catch (InterruptedException e) {
                // The subscription field is replaced by CANCELLED before cancel is called, so any
                // later check of the field sees it as cancelled.
                UpstreamSubscription upstreamSubscription = this.subscription;
                this.subscription = SubscriptionHelper.CANCELLED;
                if (upstreamSubscription != null) {
                    upstreamSubscription.cancel();
                }
                throw ExceptionHelper.wrapOrThrow(e);
            }
        }
        Throwable th = this.error;
        if (th != null) {
            throw ExceptionHelper.wrapOrThrow(th);
        }
        return this.item;
    }
}
