/*
 * The user chose to send a failed chat message again; carries its text.
 */
package ru.belrolia.reader4.event.comments

import ru.belrolia.reader4.event.BaseEvent

class ResendCommentResult(val commentText: String?) : BaseEvent()
