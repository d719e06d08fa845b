/*
 * Result of reporting a chat message. The report sent to the chats source does not name the
 * article, so that form leaves articleId empty.
 */
package ru.belrolia.reader4.event.comments

import ru.belrolia.reader4.event.BaseEvent

class ReportCommentResult(
    val isSuccessful: Boolean,
    val articleId: String,
    val commentId: String,
    val errorCode: String?,
    val errorMessage: String?
) : BaseEvent() {
    constructor(isSuccessful: Boolean, commentId: String, errorCode: String?, errorMessage: String?) :
            this(isSuccessful, "", commentId, errorCode, errorMessage)
}
