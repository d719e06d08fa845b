/*
 * Immutable event holding one int, which getTypeScreenSettings returns exactly as it was passed to
 * the constructor.
 */
package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

public class DoShowAnotherSettingsScreen extends BaseEvent
{
    private final int mNeedList;
    public DoShowAnotherSettingsScreen(int needList)
    {
        mNeedList = needList;
    }

    public int getTypeScreenSettings()
    {
        return mNeedList;
    }
}
