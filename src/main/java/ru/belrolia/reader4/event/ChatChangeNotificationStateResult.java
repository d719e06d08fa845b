/*
 * Event with the result of changing a chat notification state: whether it succeeded and the
 * resulting state. Both are boxed Booleans, so either may be null.
 */
package ru.belrolia.reader4.event;

public class ChatChangeNotificationStateResult extends BaseEvent {
    private final Boolean mState;
    private final Boolean mSuccessful;

    public ChatChangeNotificationStateResult(Boolean successful, Boolean state) {
        mSuccessful = successful;
        mState = state;
    }

    public Boolean getState() {
        return mState;
    }

    public Boolean getSuccessful() {
        return mSuccessful;
    }
}
