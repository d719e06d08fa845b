/*
 * Immutable event pairing an int state with an optional title; note that the constructor takes the
 * state first, then the title.
 */
package ru.belrolia.reader4.event.settings;

import androidx.annotation.Nullable;

import ru.belrolia.reader4.event.BaseEvent;

public class UpdateSettingsBar extends BaseEvent
{
    @Nullable
    private final String mTitle;
    private final int mState;

    public UpdateSettingsBar(int state, @Nullable String title)
    {
        mTitle = title;
        mState = state;
    }

    public int getState()
    {
        return mState;
    }

    @Nullable
    public String getTitle()
    {
        return mTitle;
    }
}
