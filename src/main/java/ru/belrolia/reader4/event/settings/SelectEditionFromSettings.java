/*
 * Event describing an edition choice by id, value and an int name id, all fixed in the
 * constructor, plus a mutable loading state.
 */
package ru.belrolia.reader4.event.settings;

import androidx.annotation.NonNull;

import ru.belrolia.reader4.event.BaseEvent;

public class SelectEditionFromSettings extends BaseEvent
{
    /**
     * Not set by the constructor, so it reads 0 until setStateHsLoading is called; it is the only
     * field that can change after construction.
     */
    private int stateHsLoading;

    @NonNull
    private final String editionId;
    @NonNull
    private final String editionValue;
    private final int nameId;

    public SelectEditionFromSettings(@NonNull String editionId, @NonNull String editionValue, int nameId)
    {
        this.editionId = editionId;
        this.editionValue = editionValue;
        this.nameId = nameId;
    }

    @NonNull
    public String getEditionId()
    {
        return editionId;
    }

    @NonNull
    public String getEditionValue()
    {
        return editionValue;
    }

    public int getNameId()
    {
        return nameId;
    }

    public int getStateHsLoading()
    {
        return stateHsLoading;
    }

    public void setStateHsLoading(int stateHsLoading)
    {
        this.stateHsLoading = stateHsLoading;
    }
}
