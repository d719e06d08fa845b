/*
 * A linked chat message was found and opened.
 */
package ru.belrolia.reader4.event.comments

import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.event.BaseEvent

class SingleCommentViewOpenedEvent(val comment: Comment?) : BaseEvent()
