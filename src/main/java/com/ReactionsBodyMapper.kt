/*
 * Turns a stored reactions row (reactions.db) back into the reactions item the views bind: the
 * six units with the stored counts, the user's stored reaction switched on, and the row itself
 * kept on the item (its last-update time decides whether the counts are fetched again).
 */
package com

import ru.belrolia.reader4.data.article.body.ReactionsBodyItem

object ReactionsBodyMapper {
    @JvmStatic
    fun toBodyItem(entity: ReactionsEntity): ReactionsBodyItem {
        val item = ReactionsParser.createReactionsItem(entity.articleId, entity.issuer, entity.articleUrl)
        ReactionsParser.parseReactionsJson(entity.reactionsJson, item)
        for (unit in item.reactionUnits) {
            unit.isOn = entity.selectedReaction != 0 && unit.type == entity.selectedReaction
        }
        item.reactionsEntity = entity
        return item
    }
}
