/*
 * Event carrying the raw string result of fetching chat notification states.
 */
package ru.belrolia.reader4.event;

public class ChatGetNotificationStatesResult extends BaseEvent
{
    private final String mResult;

    public ChatGetNotificationStatesResult(String result)
    {
        mResult = result;
    }

    public String getResult()
    {
        return mResult;
    }
}
