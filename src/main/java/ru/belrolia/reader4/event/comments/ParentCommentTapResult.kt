/*
 * The quoted parent of a chat message was tapped; the list scrolls to that message.
 */
package ru.belrolia.reader4.event.comments

import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.event.BaseEvent

class ParentCommentTapResult(val parentComment: Comment?) : BaseEvent()
