/*
 * BaseEvent subclass with no state; its class alone identifies it.
 */
package ru.belrolia.reader4.event.favorite;

import ru.belrolia.reader4.event.BaseEvent;

public class RestoreActionFavoriteSnackBar extends BaseEvent
{
    public RestoreActionFavoriteSnackBar()
    {
    }
}
