/*
 * Splits a list of articles into two columns by position, with even indexes on the left and odd
 * ones on the right, and itself acts as one IArticle. Equality and hash use only the two column
 * lists. Each instance takes a running number from a shared counter.
 */
package ru.belrolia.reader5.data

import ru.belrolia.riadata.core.model.IArticle

/**
 * Different items in the list [originalItems] will be mapped into two columns
 */
data class CardBlockItem(
    val originalItems: ArrayList<IArticle>
) : IArticle {

    val leftItems: ArrayList<IArticle> = arrayListOf()
    val rightItems: ArrayList<IArticle> = arrayListOf()

    init {
        prepare()
    }

    /**
     * Rebuilds both columns from originalItems and must be called again after that list changes.
     * For example, [a, b, c] gives left [a, c] and right [b].
     */
    fun prepare() {
        leftItems.clear()
        rightItems.clear()

        var i = 0

        originalItems.forEach {
            if (i++ % 2 == 0)
                leftItems.add(it)
            else
                rightItems.add(it)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CardBlockItem
        if (leftItems != other.leftItems) return false
        if (rightItems != other.rightItems) return false
        return true
    }

    override fun hashCode(): Int {
        var result = leftItems.hashCode()
        result = 31 * result + rightItems.hashCode()
        return result
    }

    override fun toString(): String {
        return "CardBlockItem(leftItems=$leftItems, rightItems=$rightItems)"
    }

    companion object {
        @JvmField
        var counter = 0
    }

    /**
     * The counter rises with every instance created, and this number is not used in equals or
     * hashCode, so two equal blocks can carry different numbers.
     */
    var objectNumber = ++counter
}
