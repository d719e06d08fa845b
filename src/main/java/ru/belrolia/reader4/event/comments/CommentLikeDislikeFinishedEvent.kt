/*
 * Result of sending a reaction to a chat message. The reactions the message had before are kept,
 * so a failed request can put them back.
 */
package ru.belrolia.reader4.event.comments

import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.data.reaction.ReactionUnit
import ru.belrolia.reader4.event.BaseEvent

class CommentLikeDislikeFinishedEvent(
    val isSuccessful: Boolean,
    val articleId: String,
    val commentId: String,
    val reactionsBodyItem: ReactionsBodyItem,
    val selectedReaction: ReactionUnit,
    val error: String?
) : BaseEvent()
