/*
 * Declares the operations of a subscribable item source: subscribing, indexed lookup, error
 * retrieval and state checks.
 */
package com;

/**
 * Sink for item events.
 */
public interface EventSink<T, U> {

    void subscribe(Observer2<? super U> sub, T p);

    int getItemAt(int pos);

    Throwable getError();

    boolean isDisposed();

    boolean isCancelled();

    boolean isDone();
}
