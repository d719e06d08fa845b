/*
 * Result of deleting the user's own chat message.
 */
package ru.belrolia.reader4.event.comments

import ru.belrolia.reader4.event.BaseEvent

class DeleteCommentResult(
    val isSuccessful: Boolean,
    val commentId: String,
    val commentText: String,
    val errorCode: Int,
    val errorMessage: String
) : BaseEvent()
