/*
 * Wraps a sequence so that its iterator reads source elements lazily, one step ahead, and yields
 * them while each one passes the predicate. The first element that fails the test, or the end of
 * the source, ends the iteration.
 */
package com

import java.util.NoSuchElementException

internal class FilteringSequence<T>(

    private val source: Sequence<T>,

    private val predicate: (T) -> Boolean

) : Sequence<T> {

    override fun iterator(): Iterator<T> = object : Iterator<T> {

        val iterator = source.iterator()

        var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue

        var nextItem: T? = null

        // Reads at most one source element. An element that passes is stored with state 1, and an
        // exhausted source or a failing element sets state 0.
        private fun calcNext() {

            if (iterator.hasNext()) {

                val item = iterator.next()

                if (predicate(item)) {

                    nextItem = item

                    nextState = 1

                    return

                }

            }

            nextState = 0

        }

        override fun hasNext(): Boolean {

            // The state is checked first, so repeated hasNext calls never consume extra source
            // elements.
            if (nextState == -1)

                calcNext()

            return nextState == 1

        }

        override fun next(): T {

            if (nextState == -1)

                calcNext()

            if (nextState == 0)

                throw NoSuchElementException()

            // This is an unchecked cast from the nullable field, so it also works when T is itself
            // nullable.
            val result = nextItem as T

            // Clean next to avoid keeping reference on yielded instance

            nextItem = null

            // Going back to unknown makes the next hasNext or next call pull the following
            // element.
            nextState = -1

            return result

        }

    }

}
