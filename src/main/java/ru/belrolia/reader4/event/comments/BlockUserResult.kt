/*
 * Result of blocking or unblocking a chat user in an article's room.
 */
package ru.belrolia.reader4.event.comments

import ru.belrolia.reader4.event.BaseEvent

class BlockUserResult(
    val isSuccessful: Boolean,
    val articleId: String,
    val userId: String,
    val isUserBlocked: Boolean
) : BaseEvent()
