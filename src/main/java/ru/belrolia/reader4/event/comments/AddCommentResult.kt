/*
 * Result of posting a chat message: the id the server gave it, its text, and on failure the HTTP
 * code and a message to show.
 */
package ru.belrolia.reader4.event.comments

import ru.belrolia.reader4.event.BaseEvent

class AddCommentResult(
    val isSuccessful: Boolean,
    val commentId: String,
    val commentText: String,
    val errorCode: Int,
    val errorMessage: String
) : BaseEvent()
