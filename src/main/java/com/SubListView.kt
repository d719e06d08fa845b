/*
 * Read-only window over a backing list; each get reads through to the list instead of copying
 * elements. The window is empty until setRange is called, and it can be moved later by calling
 * setRange again.
 */
package com

import java.util.RandomAccess

/**
 * Minimalistic sub list view
 */
class SubListView<E>(private val list: List<E>) : AbstractList<E>(), RandomAccess {

    private var fromIndex = 0
    private var count = 0

    override fun get(index: Int): E {
        if (index !in 0..(count - 1))
            throw IndexOutOfBoundsException("index: $index, size: $count")
        return list[fromIndex + index]
    }

    override val size: Int
        get() = count

    /**
     * Rejects ranges outside the backing list; setRange(2, 5) gives a size of 3, and get(0) then
     * reads list[2].
     */
    fun setRange(fromIndex: Int, toIndex: Int) {
        if (fromIndex < 0 || toIndex > list.size)
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: ${list.size}")
        if (fromIndex > toIndex)
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")

        this.fromIndex = fromIndex
        this.count = toIndex - fromIndex
    }
}
