/*
 * Event carrying a message string. The static send method builds one and posts it at once through
 * BaseEvent.post.
 */
package ru.belrolia.reader4.event;

public class SubscriptionToast extends BaseEvent {
    private final String mMessage;

    public SubscriptionToast(String message) {
        mMessage = message;
    }

    public static void send(String result) {
        new SubscriptionToast(result).post();
    }

    public String getMessage() {
        return mMessage;
    }
}
