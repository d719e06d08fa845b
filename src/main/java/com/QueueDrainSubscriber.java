/*
 * Lets one thread at a time deliver values to a downstream Subscriber, using the wip counter from
 * BaseAtomicCounter as a work-in-progress gate. A caller that moves wip from 0 to 1 emits
 * directly; others queue the value and bump wip, and whichever thread holds the gate passes the
 * queue to QueueDrainHelper.drainLoop. The done, cancelled and error fields are exposed through
 * the getters.
 */
package com;

public abstract class QueueDrainSubscriber extends BaseAtomicCounter implements Subscriber, Subscription2 {

    public final Subscriber downstream;

    public final SimpleQueue queue;

    public volatile boolean cancelled;

    public volatile boolean done;

    public Throwable error;

    public QueueDrainSubscriber(Subscriber actual, SimpleQueue queue) {
        this.downstream = actual;
        this.queue = queue;
    }

    @Override
    public abstract void onNext(Subscriber subscriber, Object v);

    @Override
    public final boolean isDone
            () {
        return done;
    }

    @Override
    public final boolean
    isCancelled() {
        return cancelled;
    }

    @Override
    public final Throwable getError() {
        return error;
    }

    @Override
    public final int leave(int n) {
        // Adds n, negative to release, and returns the new count; zero means no other emission
        // arrived while this thread held the gate.
        return wip.addAndGet(n);
    }

    public final boolean enter() {
        // True only for the caller that raised wip from 0, and that caller must then drain.
        return wip.getAndIncrement() == 0;
    }

    public final void emit(Object v, boolean delayError, io.reactivex.rxjava3.disposables.u2bb disposable) {
        final Subscriber s = downstream;
        final SimpleQueue q = queue;

        // Fast path: with no concurrent emitter v skips the queue. Example: thread A moves wip 0
        // to 1, thread B queues and raises it to 2, then returns because enter is false; A's
        // leave(-1) gives 1, so A falls through and drains B's value.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            onNext(s, v);
            if (leave(-1) == 0) {
                return;
            }
        } else {
            q.offer(v);
            if (!enter()) {
                return;
            }
        }
        QueueDrainHelper.drainLoop(q, s, delayError, disposable, this);
    }

    public final void emitOrQueue(Object v, boolean delayError, io.reactivex.rxjava3.disposables.u2bb disposable) {
        final Subscriber s = downstream;
        final SimpleQueue q = queue;

        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            // Unlike emit, a non-empty queue keeps order here: v is queued behind earlier values
            // and this thread, still holding wip, drains them all.
            if (q.isEmpty()) {
                onNext(s, v);
                if (leave(-1) == 0) {
                    return;
                }
            } else {
                q.offer(v);
            }
        } else {
            q.offer(v);
            if (!enter()) {
                return;
            }
        }
        QueueDrainHelper.drainLoop(q, s, delayError, disposable, this);
    }
}
