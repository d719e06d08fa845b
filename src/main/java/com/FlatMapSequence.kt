/*
 * Lazily flattens a sequence: each upstream element goes through transformer, the result is turned
 * into an iterator, and its elements are emitted in order before the next upstream element is
 * read. Every iterator() call starts a fresh pass over the upstream sequence.
 */
package com

class FlatMapSequence<T, R, E>(private val sequence: Sequence<T>, private val transformer: (T) -> R, private val iterator: (R) -> Iterator<E>) : Sequence<E> {

    private inner class FlatIterator : Iterator<E> {
        val iterator = sequence.iterator()
        var itemIterator: Iterator<E>? = null

        /**
         * Can be called repeatedly without side effects once ready. It advances only when the
         * current inner iterator is exhausted and skips empty ones, so [a, b, c] with b empty
         * yields a's items and then c's.
         */
        fun ensureItemIterator(): Boolean {
            // Return true if we have item iterator ready for use or false if no more items available
            // e.g. when all upstream sequence items have been consumed
            if (itemIterator?.hasNext() == false)
                itemIterator = null

            while (itemIterator == null) {
                if (!iterator.hasNext())
                    return false
                else {
                    val element = iterator.next()
                    // This call resolves to the constructor's iterator function; the property
                    // named iterator here is the upstream iterator.
                    val nextItemIterator = iterator(transformer(element))
                    if (nextItemIterator.hasNext()) {
                        itemIterator = nextItemIterator
                        return true
                    }
                }
            }

            return true
        }


        override fun next(): E {
            if (!ensureItemIterator())
                throw NoSuchElementException()
            return itemIterator!!.next()
        }

        override fun hasNext(): Boolean {
            return ensureItemIterator()
        }
    }

    override fun iterator(): Iterator<E> = FlatIterator()
}
