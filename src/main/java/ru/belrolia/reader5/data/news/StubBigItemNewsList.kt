/*
 * Stateless IArticle entry: every instance equals every other and all share one hash code.
 */
package ru.belrolia.reader5.data.news

import ru.belrolia.riadata.core.model.IArticle

class StubBigItemNewsList : IArticle {
    override fun equals(other: Any?) = this === other || javaClass == other?.javaClass

    override fun hashCode() = StubBigItemNewsList::class.java.hashCode()

    override fun toString() = "StubBigItemNewsList()"

}
