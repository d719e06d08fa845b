/*
 * The chat warning or ban banner was closed.
 */
package ru.belrolia.reader4.event.comments

import ru.belrolia.reader4.event.BaseEvent

class WarningBanViewClosedEvent : BaseEvent()
