/*
 * Field-less BaseEvent subclass; receivers can tell it apart only by its class.
 */
package ru.belrolia.reader4.event.favorite;

import ru.belrolia.reader4.event.BaseEvent;

public class CloseFavorites extends BaseEvent
{
    public CloseFavorites()
    {
    }
}
