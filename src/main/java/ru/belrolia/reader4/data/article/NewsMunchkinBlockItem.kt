/*
 * Article-list entry combining a Block with a child article list that callers fill after
 * construction. Equality and hashing depend on both, so adding to the list changes the hash; do
 * not change it while it is stored in a HashSet or HashMap.
 */
package ru.belrolia.reader4.data.article

import ru.belrolia.riadata.core.model.IArticle

import ru.belrolia.reader4.data.hs.Block

class NewsMunchkinBlockItem(val block: Block?) : IArticle {

    companion object {
        private val TAG = NewsMunchkinBlockItem::class.java.simpleName
    }

    val list = ArrayList<IArticle>()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as NewsMunchkinBlockItem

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
