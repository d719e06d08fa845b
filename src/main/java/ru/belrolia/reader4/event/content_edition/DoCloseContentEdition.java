/*
 * A BaseEvent subclass with no fields of its own, so only its type carries meaning.
 */
package ru.belrolia.reader4.event.content_edition;

import ru.belrolia.reader4.event.BaseEvent;

public class DoCloseContentEdition extends BaseEvent
{
    public DoCloseContentEdition()
    {
    }
}
