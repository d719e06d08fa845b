/*
 * Empty BaseEvent subclass; it holds no data beyond its type.
 */
package ru.belrolia.reader4.event.favorite;

import ru.belrolia.reader4.event.BaseEvent;

public class ShowListFavoritesFragment extends BaseEvent
{
    public ShowListFavoritesFragment() { }
}
