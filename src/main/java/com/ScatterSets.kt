package com

import androidx.collection.MutableScatterSet
import androidx.collection.ScatterSet

/**
 * One shared zero-capacity set backs every emptyScatterSet call; callers that cast it back to
 * mutable and add would change it for everyone.
 */
val emptySet = MutableScatterSet<Any?>(0)

fun <E> emptyScatterSet(): ScatterSet<E> =
    emptySet as ScatterSet<E>

fun <E> mutableScatterSet(): MutableScatterSet<E> =
    MutableScatterSet<E>()

/**
 * Creates a new [MutableScatterSet] with the passed in [element1] and [element2]
 */
fun <E> scatterSetOf(
    element1: E,
    element2: E
): MutableScatterSet<E> {
    // If both elements are equal the set holds one element.
    val ret = MutableScatterSet<E>(initialCapacity = 2)
    ret.add(element1)
    ret.add(element2)
    return ret
}
