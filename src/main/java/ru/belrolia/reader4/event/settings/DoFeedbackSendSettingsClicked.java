/*
 * Stateless BaseEvent subclass; receivers tell it apart only by type.
 */
package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

public class DoFeedbackSendSettingsClicked extends BaseEvent
{
    public DoFeedbackSendSettingsClicked()
    {
    }
}
