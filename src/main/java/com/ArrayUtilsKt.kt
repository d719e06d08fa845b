/*
 * Array helpers: a reflective allocator that keeps the reference array's component type, and an
 * upper-bound check where toIndex equal to size passes.
 */
package com

@Suppress("UNCHECKED_CAST")
fun <T> newArrayOfSameType(reference: Array<T>, size: Int): Array<T> {
    return java.lang.reflect.Array.newInstance(reference.javaClass.componentType, size) as Array<T>
}

fun checkToIndex(toIndex: Int, size: Int) {
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}
