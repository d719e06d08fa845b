/*
 * Forwards each subscriber to a connectable source and connects the source once the subscriber
 * count reaches a threshold.
 */
package com;

import io.reactivex.Observable;

import java.util.concurrent.atomic.AtomicInteger;

public final class ObservableAutoConnect<T> extends Observable<T> {

    public final ConnectableObservable<? extends T> source;
    public final int subscriberThreshold;
    public final Consumer<? super Disposable> connection;
    public final AtomicInteger subscriberCount;

    public ObservableAutoConnect(ConnectableObservable<? extends T> source, int subscriberThreshold, Consumer<? super Disposable> connection) {
        this.source = source;
        this.subscriberThreshold = subscriberThreshold;
        this.connection = connection;
        this.subscriberCount = new AtomicInteger();
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        this.source.subscribe(observer);
        // The atomic increment lets exactly one subscriber see the threshold value. With a
        // threshold of 2, only the second subscription calls connect, and a threshold below 1
        // never triggers it.
        if (this.subscriberCount.incrementAndGet() == this.subscriberThreshold) {
            this.source.connect(this.connection);
        }

    }
}
