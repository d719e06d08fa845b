package ru.belrolia.reader4.relap.listener;

/**
 * Answer of one request to the recommendation service (an event it registers, a list it sends).
 */
public interface RelapRequestListener {
    void onSuccess();

    void onError(String message);
}
