/*
 * Result of marking the chat messages up to one message as read.
 */
package ru.belrolia.reader4.event.comments

import ru.belrolia.reader4.event.BaseEvent

class ChatMessagesReadResult(
    val isSuccessful: Boolean,
    val statusCode: Int,
    val errorMessage: String?
) : BaseEvent()
