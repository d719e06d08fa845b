/*
 * Writes a count onto every reaction unit whose type matches the named reaction. A type of 0 means
 * no unit is updated.
 */
package com

import ru.belrolia.reader4.data.article.body.ReactionsBodyItem

fun setReactionNumber(reaction: String, number: Int, reactionsBodyItem: ReactionsBodyItem) {
    val reactionType = toReactionType(reaction)
    if (reactionType != 0) {
        for (unit in reactionsBodyItem.reactionUnits) {
            if (unit.type == reactionType) {
                unit.number = number
            }
        }
    }
}
