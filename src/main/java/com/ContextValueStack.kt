package com

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * The stack that keeps information about [ThreadContextElement] instances and their saved values
 * that should be restored into the thread context.
 */
class ContextValueStack(
    val context: CoroutineContext,
    elementsCount: Int
) {
    val values = arrayOfNulls<Any>(elementsCount)
    val elements = arrayOfNulls<ThreadContextElement<Any?>?>(elementsCount)
    var index = 0

    @Suppress("UNCHECKED_CAST")
    fun append(element: ThreadContextElement<*>, value: Any?) {
        values[index] = value
        // Each call fills the next slot. More than elementsCount calls throw
        // ArrayIndexOutOfBoundsException.
        elements[index++] = element as ThreadContextElement<Any?>
    }

    fun restore(newContext: CoroutineContext): Unit {
        // This restores in reverse order of append and expects every slot to be filled.
        for (i in elements.indices.reversed()) {
            elements[i]!!.restoreThreadContext(newContext, values[i])
        }
    }
}
