package com

import androidx.collection.ObjectList

/**
 * Represents the empty array.
 */
private val EmptyArray = arrayOf<Any>()

/**
 * Represents the empty [MutableObjectList].
 */
private val EmptyObjectList: ObjectList<Any?> = MutableObjectList<Any?>(0)

/**
 * Every call returns the same shared array instance.
 */
fun emptyArray(): Array<Any> = EmptyArray

/**
 * Returns an empty [ObjectList].
 */
@Suppress("UNCHECKED_CAST")
fun <E> emptyObjectList(): ObjectList<E> = EmptyObjectList as ObjectList<E>

/**
 * Returns a new [MutableObjectList] with [element] at index 0.
 */
fun <E> objectListOf(element: E): MutableObjectList<E> {
    // Capacity is set to exactly the number of elements added.
    return MutableObjectList<E>(1).apply { this += element }
}

/**
 * Returns a new [MutableObjectList] with [element1] at index 0, and [element2] at index 1.
 */
fun <E> objectListOf(element1: E, element2: E): MutableObjectList<E> {
    // Elements keep argument order: element1 at index 0, element2 at index 1.
    return MutableObjectList<E>(2).apply {
        this += element1
        this += element2
    }
}
