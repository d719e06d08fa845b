/*
 * Sent when a reaction to a chat message starts being sent.
 */
package ru.belrolia.reader4.event.comments

import ru.belrolia.reader4.event.BaseEvent

class CommentLikeDislikeStartedEvent : BaseEvent()
