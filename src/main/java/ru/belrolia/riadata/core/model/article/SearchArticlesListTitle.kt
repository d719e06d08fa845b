/*
 * Title row above the article results of a search. It has no state, so all instances are equal.
 */
package ru.belrolia.riadata.core.model.article

import ru.belrolia.riadata.core.model.IArticle

class SearchArticlesListTitle : IArticle {
    override fun equals(other: Any?) = this === other || javaClass == other?.javaClass

    override fun hashCode() = SearchArticlesListTitle::class.java.hashCode()
}
