/*
 * Field-less BaseEvent subclass, identified only by its type.
 */
package ru.belrolia.reader4.event.search;

import ru.belrolia.reader4.event.BaseEvent;

public class CloseSearch extends BaseEvent
{
    public CloseSearch()
    {
    }
}
