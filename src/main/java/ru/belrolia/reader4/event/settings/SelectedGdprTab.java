/*
 * Immutable event carrying one tab index; IntRange marks it as non-negative, but no runtime check
 * rejects other values.
 */
package ru.belrolia.reader4.event.settings;

import androidx.annotation.IntRange;

import androidx.annotation.Nullable;

import ru.belrolia.reader4.event.BaseEvent;

public class SelectedGdprTab extends BaseEvent
{
    @Nullable
    private final int mIndex;

    public SelectedGdprTab(@IntRange(from = 0) int index)
    {
        mIndex = index;
    }

    public int getIndex()
    {
        return mIndex;
    }
}
