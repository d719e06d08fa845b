/*
 * Stateless BaseEvent subclass; its class is the whole message.
 */
package ru.belrolia.reader4.event.feed;

import ru.belrolia.reader4.event.BaseEvent;

public class ShowNewsPageFragment extends BaseEvent
{
    public ShowNewsPageFragment() { }
}
