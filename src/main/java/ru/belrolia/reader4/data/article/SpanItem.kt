/*
 * Marker list entry with no state: every SpanItem equals every other one, and all share one hash.
 */
package ru.belrolia.reader4.data.article

import ru.belrolia.riadata.core.model.IArticle

class SpanItem : IArticle {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
