/*
 * Article-list entry that pairs a Block with a child article list filled after construction.
 * Equality and hash cover both, and adding items changes hashCode, so an instance must not be
 * changed while it sits in a hashed set or map.
 */
package ru.belrolia.reader4.data.article

import ru.belrolia.riadata.core.model.IArticle

import ru.belrolia.reader4.data.hs.Block

class NewsHorizontalBlockItem(val block: Block?) : IArticle {

    companion object {
        private val TAG = NewsHorizontalBlockItem::class.java.simpleName
    }

    val list = ArrayList<IArticle>()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as NewsHorizontalBlockItem

        if (block != other.block) {
            return false
        }
        if (list != other.list) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = block?.hashCode() ?: 0
        result = 31 * result + list.hashCode()
        return result
    }
}
