/*
 * BaseEvent subclass with no fields, distinguished only by its type.
 */
package ru.belrolia.reader4.event.feed;

import ru.belrolia.reader4.event.BaseEvent;

public class ShowNewsRootFragment extends BaseEvent
{
    public ShowNewsRootFragment() { }
}
