/*
 * Contentless IArticle entry whose only state, isShowDate, decides equality: two entries are equal
 * exactly when their flags match.
 */
package ru.belrolia.reader5.data.news

import ru.belrolia.riadata.core.model.IArticle

class StubItemNewsList : IArticle {
    var isShowDate: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StubItemNewsList

        return isShowDate == other.isShowDate
    }

    override fun hashCode() = isShowDate.hashCode()
}
