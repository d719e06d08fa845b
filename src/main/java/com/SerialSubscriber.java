/*
 * Wraps one downstream Subscriber so that its onNext, onError and onComplete calls never overlap,
 * even when upstream signals come from several threads. A thread that finds no other emitter sets
 * emitting under this object's monitor and delivers outside the lock. It then drains whatever
 * other threads queued as NotificationLite values in the meantime. The volatile done flag gives a
 * lock-free early exit once a terminal signal has been taken. onSubscribe must run first, because
 * request and cancel forward to the stored upstream.
 */
package com;

import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;

/**
 * Serializes calls to onNext, onError and onComplete of a single downstream Subscriber.
 * Signals that arrive while another signal is being emitted are queued and delivered
 * by the emitting thread.
 */
public final class SerialSubscriber<T> implements FlowableSubscriber<T>, Subscription {

    public final Subscriber<? super T> downstream;
    /**
     * When true, an error that arrives during another emission waits behind the queued items; when
     * false, it goes ahead of them.
     */
    public final boolean delayError;

    /**
     * Capacity passed to each queue that is created on demand.
     */
    public static final int QUEUE_SIZE = 4;

    /**
     * Set by onSubscribe; request and cancel dereference it, so neither may run before it is set.
     */
    public Subscription upstream;

    /**
     * Guarded by this object's monitor; true while one thread owns delivery to downstream.
     */
    public boolean emitting;

    /**
     * Created lazily while another thread is emitting, then taken and nulled by drainLoop.
     */
    public AppendOnlyLinkedArrayList<Object> queue;

    public volatile boolean done;

    @Override
    public void cancel() {
        upstream.cancel();
    }

    @Override
    public void onComplete() {

        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            // Another thread is emitting, so the completion is queued for that thread; done stays
            // false here, and accept stops at this entry when the queue is drained.
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(QUEUE_SIZE);
                    queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }

            done = true;
            emitting = true;
        }

        downstream.onComplete();
    }

    @Override
    public void onError(Throwable t) {

        // A signal that follows a terminal one cannot go downstream, so it is handed to the global
        // error handler instead.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                if (emitting) {
                    done = true;
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<Object>(QUEUE_SIZE);
                        queue = q;
                    }

                    Object error = NotificationLite.error(t);
                    // add keeps every earlier item ahead of the error; setFirst overwrites the
                    // first queued slot, so the error is delivered next and accept stops there,
                    // dropping the rest.
                    if (delayError) {
                        q.add(error);
                    } else {
                        q.setFirst(error);
                    }

                    return;
                }
                reportError = false;
                done = true;
                emitting = true;
            }
        }

        // reportError is true only when done was set between the unlocked check and entering the
        // lock.
        if (reportError) {
            RxJavaPlugins.onError(t);
            return;
        }
        downstream.onError(t);
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        // A null item cancels upstream and is turned into an error, which then follows the same
        // serialization path through onError.
        if (t == null) {
            upstream.cancel();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(QUEUE_SIZE);
                    queue = q;
                }
                q.add(NotificationLite.next(t));
                return;
            }

            emitting = true;
        }

        // Delivery happens outside the lock so other threads can queue meanwhile; drainLoop then
        // empties that queue.
        downstream.onNext(t);

        drainLoop();
    }

    @Override
    public void onSubscribe(Subscription s) {
        // validate rejects a second Subscription, so only the first one is kept.
        if (SubscriptionHelper.validate(upstream, s)) {
            upstream = s;

            // Downstream receives this wrapper, so its request and cancel calls pass through to
            // upstream.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }

    public void drainLoop() {
        for (;;) {
            AppendOnlyLinkedArrayList<Object> q;
            // Taking the whole queue and nulling it under the lock lets producers start a fresh
            // queue while this batch is delivered unlocked. emitting is cleared only when the
            // queue is empty under the same lock, so no queued signal is left undelivered.
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            // stops once a terminal notification has been delivered
            if (q.accept(downstream)) {
                return;
            }
        }
    }

    /**
     * Constructs a SerialSubscriber by wrapping the given actual Subscriber.
     * @param actual the actual Subscriber to wrap, not null (not verified)
     */
    public SerialSubscriber(Subscriber<? super T> actual) {
        this(actual, false);
    }

    /**
     * Constructs a SerialSubscriber by wrapping the given actual Subscriber
     * and optionally delaying an onError notification until the queue is drained.
     *
     * @param actual the actual Subscriber to wrap, not null (not verified)
     * @param delayError whether a queued onError waits behind the already queued signals
     */
    public SerialSubscriber(Subscriber<? super T> actual, boolean delayError) {
        this.downstream = actual;
        this.delayError = delayError;
    }

}
