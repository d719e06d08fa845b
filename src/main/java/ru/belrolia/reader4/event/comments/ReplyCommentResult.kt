/*
 * The user chose to reply to a chat message.
 */
package ru.belrolia.reader4.event.comments

import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.event.BaseEvent

class ReplyCommentResult(val comment: Comment?) : BaseEvent()
