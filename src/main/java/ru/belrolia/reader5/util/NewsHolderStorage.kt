/*
 * Pools RecyclerView view holders in lists keyed by an integer code, so they can be handed out
 * later one by one. Callers check isNeedMore to decide whether to keep adding, and getHolder
 * removes and returns one at a time.
 */
package ru.belrolia.reader5.util

import androidx.recyclerview.widget.RecyclerView

object NewsHolderStorage {

    private val holderArraysMap: MutableMap<Int, ArrayList<RecyclerView.ViewHolder>> = LinkedHashMap()

    @Synchronized
    fun addHolder(hashCode: Int, holder: RecyclerView.ViewHolder) {
        val holders = holderArraysMap[hashCode] ?: arrayListOf<RecyclerView.ViewHolder>().also {
            holderArraysMap[hashCode] = it
        }
        holders.add(holder)
    }

    @Synchronized
    fun clear() {
        holderArraysMap.clear()
    }

    @Synchronized
    fun getHolder(hashCode: Int): RecyclerView.ViewHolder? {
        val holders = holderArraysMap[hashCode]
        if (holders.isNullOrEmpty()) {
            return null
        }
        // Takes from the end, so holders come back last-in, first-out and removal needs no
        // shifting.
        val lastAdded = holders.size - 1
        return holders.removeAt(lastAdded)
    }

    @Synchronized
    fun isNeedMore(hashCode: Int): Boolean {
        val holders = holderArraysMap[hashCode]
        if (holders.isNullOrEmpty()) {
            return true
        }
        // A pool is topped up until it holds 28 holders; an absent or empty pool always reports
        // true.
        return holders.size < 28
    }
}
