/*
 * The comments list after a chat message came or was added locally, with the id of that message.
 */
package ru.belrolia.reader4.event.comments

import ru.belrolia.reader4.data.comment.IComment
import ru.belrolia.reader4.event.BaseEvent

class IncomingChatCommentResult(
    val commentId: String?,
    val comments: ArrayList<IComment>?
) : BaseEvent()
