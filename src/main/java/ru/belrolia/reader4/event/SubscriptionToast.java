/*
 * Event carrying a message string. The static send method builds one and posts it at once through
 * BaseEvent.post.
 */
package ru.belrolia.reader4.event;

public class SubscriptionToast extends BaseEvent {
    private final String mString;

    public SubscriptionToast(String string) {
        mString = string;
    }

    public static void send(String result) {
        new SubscriptionToast(result).post();
    }

    public String getMessage() {
        return mString;
    }
}
