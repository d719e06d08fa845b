/*
 * Result of loading the user's chat rooms: the rooms on success, the error code and message
 * otherwise.
 */
package ru.belrolia.reader4.event.comments

import ru.belrolia.reader4.data.comment.CommentChatRoomsResponse
import ru.belrolia.reader4.event.BaseEvent

class CommentChatRoomsResult(
    val isSuccessful: Boolean,
    val roomsResponse: CommentChatRoomsResponse?,
    val errorCode: Int,
    val errorMessage: String
) : BaseEvent()
