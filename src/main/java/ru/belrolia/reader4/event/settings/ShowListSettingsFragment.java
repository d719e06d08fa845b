/*
 * BaseEvent subclass with no state, identified purely by type.
 */
package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

public class ShowListSettingsFragment extends BaseEvent
{
    public ShowListSettingsFragment()
    {
    }

}
