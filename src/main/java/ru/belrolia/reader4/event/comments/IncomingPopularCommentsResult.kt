/*
 * The best comments of an article, loaded for its comments block. A null response (failed
 * request) gives no comments and closed commenting.
 */
package ru.belrolia.reader4.event.comments

import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.data.comment.CommentsOldResponse
import ru.belrolia.reader4.event.BaseEvent

class IncomingPopularCommentsResult(
    val articleId: String,
    val isFromToolbar: Boolean,
    response: CommentsOldResponse?
) : BaseEvent() {
    val comments: ArrayList<Comment>? = response?.comments
    val isCommentingOpen: Boolean = response?.isCommentingOpen ?: false
}
