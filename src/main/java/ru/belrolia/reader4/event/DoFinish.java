/*
 * Event carrying an integer status code fixed at construction.
 */
package ru.belrolia.reader4.event;

public class DoFinish extends BaseEvent {
    private final int mStatusCode;

    public DoFinish(int status) {
        this.mStatusCode = status;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
