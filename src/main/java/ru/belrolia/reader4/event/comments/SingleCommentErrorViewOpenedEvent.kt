/*
 * The view telling that a linked chat message no longer exists was opened.
 */
package ru.belrolia.reader4.event.comments

import ru.belrolia.reader4.event.BaseEvent

class SingleCommentErrorViewOpenedEvent : BaseEvent()
