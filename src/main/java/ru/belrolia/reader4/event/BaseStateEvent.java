/*
 * Event base that adds a mutable integer status code, which stays 0 until setStatusCode is called.
 */
package ru.belrolia.reader4.event;

public class BaseStateEvent extends BaseEvent {
    private int mStatusCode;

    public int getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(int status_code) {
        this.mStatusCode = status_code;
    }
}
