/*
 * Event describing an edition choice by id, value and an int name id, all fixed in the
 * constructor, plus a mutable loading state.
 */
package ru.belrolia.reader4.event.settings;

import com.NonNullValue;

import ru.belrolia.reader4.event.BaseEvent;

public class SelectEditionFromSettings extends BaseEvent
{
    /**
     * Not set by the constructor, so it reads 0 until setStateHsLoading is called; it is the only
     * field that can change after construction.
     */
    private int stateHsLoading;

    @NonNullValue
    private final String editionId;
    @NonNullValue
    private final String editionValue;
    private final int nameId;

    public SelectEditionFromSettings(@NonNullValue String editionId, @NonNullValue String editionValue, int nameId)
    {
        this.editionId = editionId;
        this.editionValue = editionValue;
        this.nameId = nameId;
    }

    @NonNullValue
    public String getEditionId()
    {
        return editionId;
    }

    @NonNullValue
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
