/*
 * Drains a queue into an Observer inside a missed-count work loop and decides when the stream
 * terminates. drainLoop checks for termination and then polls items, handing each to the
 * DrainState, and consults checkTerminated before and during polling. createQueue chooses the
 * queue type from the sign of the size.
 */
package com;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.operators.SpscArrayQueue;

public abstract class QueueDrainHelper {
    public static boolean checkTerminated(boolean done, boolean empty, Observer observer, boolean unit, SimpleQueue simpleQueue, Disposable disposable, DrainState sequential) {
        // Cancellation comes first: the queue is cleared and the disposable disposed, and the
        // observer gets no terminal signal.
        if (sequential.isCancelled()) {
            simpleQueue.clear();
            disposable.dispose();
            return true;
        } else if (done) {
            // With unit set, termination waits for an empty queue, so queued items are delivered
            // before the error or completion.
            if (unit) {
                if (!empty) {
                    return false;
                }
                if (disposable != null) {
                    disposable.dispose();
                }
                Throwable th = sequential.getError();
                if (th != null) {
                    observer.onError(th);
                } else {
                    observer.onComplete();
                }
                return true;
            }
            // Without unit, a stored error ends the stream at once and discards what is still
            // queued.
            Throwable th2 = sequential.getError();
            if (th2 != null) {
                simpleQueue.clear();
                if (disposable != null) {
                    disposable.dispose();
                }
                observer.onError(th2);
                return true;
            } else if (!empty) {
                return false;
            } else {
                if (disposable != null) {
                    disposable.dispose();
                }
                observer.onComplete();
                return true;
            }
        } else {
            return false;
        }
    }

    // A negative size asks for an unbounded queue.
    public static SimpleQueue createQueue(int i) {
        // For example, -16 gives an UnboundedSimpleQueue built with 16, and 16 gives an
        // SpscArrayQueue of 16.
        return i < 0 ? new UnboundedSimpleQueue(-i) : new SpscArrayQueue(i);
    }

    public static void drainLoop(PlainQueue simpleQueue, Observer observer, boolean unit, Disposable disposable, DrainState sequential) {
        int missed = 1;
        while (true) {
            boolean done = sequential.isDone();
            boolean empty = simpleQueue.isEmpty();
            if (!checkTerminated(done, empty, observer, unit, simpleQueue, disposable, sequential)) {
                while (true) {
                    // done is read before polling, so a done flag seen together with an empty poll
                    // lets the stream end.
                    boolean d2 = sequential.isDone();
                    Object obj2 = simpleQueue.poll();
                    boolean empty2 = obj2 == null;
                    if (checkTerminated(d2, empty2, observer, unit, simpleQueue, disposable, sequential)) {
                        return;
                    }
                    if (empty2) {
                        // addMissed subtracts the handled count. If more requests arrived
                        // meanwhile, say the count stood at 3 with missed 1, it returns 2 and the
                        // outer loop drains again.
                        missed = sequential.addMissed(-missed);
                        if (missed == 0) {
                            return;
                        }
                        break;
                    } else {
                        sequential.accept(observer, obj2);
                    }
                }
            } else {
                return;
            }
        }
    }
}
