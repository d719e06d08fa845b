package com;

/**
 * This is an interface that defines the observer pattern. It is used to notify observers of changes in the state
 * of an object.
 */
public interface Observer2 {

    /**
     * Notifies the observer of a new value.
     *
     * @param obj The new value.
     */
    void onNext(Object obj);

    /**
     * Notifies the observer of an error.
     *
     * @param th The error.
     */
    void onError(Throwable th);

    /**
     * Notifies the observer of completion.
     */
    void onComplete();
}
