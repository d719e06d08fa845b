package com;

/**
 * This is an interface that defines the observer pattern. It is used to notify observers of changes in the state
 * of an object.
 */
public interface Observer2 {

    /**
     * Notifies the observer of a new value.
     *
     * @param value The new value.
     */
    void onNext(Object value);

    /**
     * Notifies the observer of an error.
     *
     * @param error The error.
     */
    void onError(Throwable error);

    /**
     * Notifies the observer of completion.
     */
    void onComplete();
}
