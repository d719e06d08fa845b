/*
 * A warning or ban notice the chat socket sent to the user: its subtype, text and warning number.
 */
package ru.belrolia.reader4.event.comments

import ru.belrolia.reader4.event.BaseEvent

class IncomingChatUserNotificationResult(
    val subtype: String?,
    val message: String?,
    val count: String?
) : BaseEvent()
