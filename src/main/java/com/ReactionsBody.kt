/*
 * Turns a comment reaction into a default reactions item from its ids.
 */
package com

import ru.belrolia.reader4.data.article.body.ReactionsBodyItem

fun CommentReactionEntity.toReactionsBodyItem(): ReactionsBodyItem =
    ReactionsBodyItemFactory.createDefaultItem(issuer, articleId, commentId)
