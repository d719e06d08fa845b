/*
 * Data-less marker item for article lists; any two instances are equal and hash alike, and
 * isNeedEvent is one mutable flag shared by all of them.
 */
package ru.belrolia.reader5.data

import java.io.Serializable
import ru.belrolia.riadata.core.model.IArticle

class AnalyticsEndListItemNewsList : IArticle, Serializable {

    companion object {
        var isNeedEvent = true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        return true
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
