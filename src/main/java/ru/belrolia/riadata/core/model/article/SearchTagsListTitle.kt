/*
 * Title row above the tag results of a search. It has no state, so all instances are equal.
 */
package ru.belrolia.riadata.core.model.article

import ru.belrolia.riadata.core.model.IArticle

class SearchTagsListTitle : IArticle {
    override fun equals(other: Any?) = this === other || javaClass == other?.javaClass

    override fun hashCode() = SearchTagsListTitle::class.java.hashCode()
}
