/*
 * Article-list entry that holds a Block and a mutable child article list filled later. Equality
 * and hash use both; a null block hashes as 0, and changing the list while the item is in a hashed
 * collection makes it unfindable.
 */
package ru.belrolia.reader4.data.article

import ru.belrolia.riadata.core.model.IArticle

import ru.belrolia.reader4.data.hs.Block

class NewsMainecoonBlockItem(val block: Block?) : IArticle {

    companion object {
        private val TAG = NewsMainecoonBlockItem::class.java.simpleName
    }

    val list = ArrayList<IArticle>()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as NewsMainecoonBlockItem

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
