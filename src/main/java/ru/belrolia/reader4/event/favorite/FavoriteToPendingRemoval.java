/*
 * Event carrying one list position that is fixed at construction and read back through
 * getPosition.
 */
package ru.belrolia.reader4.event.favorite;

import androidx.annotation.IntRange;

import ru.belrolia.reader4.event.BaseEvent;

public class FavoriteToPendingRemoval extends BaseEvent
{
    private final int mPosition;

    /**
     * IntRange is only a lint hint; a negative position is stored unchecked.
     */
    public FavoriteToPendingRemoval(@IntRange(from = 0, to = Integer.MAX_VALUE) int position)
    {
        mPosition = position;
    }

    public int getPosition()
    {
        return mPosition;
    }
}
