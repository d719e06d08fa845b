/*
 * Keeps zero, one or many elements in one field. A null holder means empty, a lone object is the
 * single element, and an ArrayList means two or more. add returns a new wrapper, so callers must
 * keep the result.
 */
package com

import java.util.ArrayList

@JvmInline
internal value class InlineList<E>(private val holder: Any? = null) {

    fun add(element: E): InlineList<E> {
        // A list holder marks several elements, so a list can't be a single element
        if (Debug.isEnabled && element is List<*>) throw AssertionError()
        return when (holder) {
            null -> InlineList(element)
            is ArrayList<*> -> {
                (holder as ArrayList<E>).add(element)
                InlineList(holder)
            }
            else -> {
                // A second element turns the lone holder into a list, keeping the older element
                // first so forEachReversed visits the newest first.
                val list = ArrayList<E>(4)
                list.add(holder as E)
                list.add(element)
                InlineList(list)
            }
        }
    }

    /**
     * Executes the given [action] for each element of this holder in reverse iteration order.
     * Does nothing if the holder is `null`.
     */
    inline fun forEachReversed(action: (element: E) -> Unit) {
        when (holder) {
            null -> return
            !is ArrayList<*> -> action(holder as E)
            else -> for (i in holder.indices.reversed()) action(holder[i] as E)
        }
    }
}
