/*
 * Sorts a half-open range of a primitive array in place, reading every element as unsigned, with
 * one recursive quicksort and one partition per element type. A public sortX call turns its
 * exclusive toIndex into an inclusive high bound. quickSortX partitions the range and recurses
 * into each side that still has two or more elements. The four variants differ only in how an
 * element is read as unsigned.
 */
package com

// Quicksort over [low, high] that compares the elements as unsigned values.
private fun partitionBytes(bs: ByteArray, low: Int, high: Int): Int {
    var i = low
    var j = high
    // Masking with 0xff reads the byte as 0..255, so -1 (0xFF) becomes 255 and sorts after 127
    // instead of first; the pivot is the range's middle element.
    val pivot = bs[(low + high) / 2].toInt() and 0xff
    while (i <= j) {
        // Elements equal to the pivot stop both scans and get swapped, which keeps the two sides
        // balanced when values repeat.
        while ((bs[i].toInt() and 0xff) < pivot) i++
        while ((bs[j].toInt() and 0xff) > pivot) j--
        if (i <= j) {
            val tmp = bs[i]; bs[i] = bs[j]; bs[j] = tmp
            i++; j--
        }
    }
    // At loop end every element in [low, i - 1] is at most the pivot and every element in [i,
    // high] is at least it, the split the caller recurses on.
    return i
}
private fun partitionShorts(ss: ShortArray, low: Int, high: Int): Int {
    var i = low
    var j = high
    val pivot = ss[(low + high) / 2].toInt() and 0xffff
    while (i <= j) {
        while ((ss[i].toInt() and 0xffff) < pivot) i++
        while ((ss[j].toInt() and 0xffff) > pivot) j--
        if (i <= j) {
            val tmp = ss[i]; ss[i] = ss[j]; ss[j] = tmp
            i++; j--
        }
    }
    return i
}
private fun partitionInts(arr: IntArray, low: Int, high: Int): Int {
    var i = low
    var j = high
    val pivot = arr[(low + high) / 2]
    while (i <= j) {
        // toUInt keeps the bits, so -1 compares as 4294967295 and lands after Int.MAX_VALUE.
        while (arr[i].toUInt() < pivot.toUInt()) i++
        while (arr[j].toUInt() > pivot.toUInt()) j--
        if (i <= j) {
            val tmp = arr[i]; arr[i] = arr[j]; arr[j] = tmp
            i++; j--
        }
    }
    return i
}
private fun quickSortLongs(ls: LongArray, low: Int, high: Int) {
    if (low >= high) return
    val i = partitionLongs(ls, low, high)
    if (low < i - 1) quickSortLongs(ls, low, i - 1)
    if (i < high) quickSortLongs(ls, i, high)
}
private fun partitionLongs(ls: LongArray, low: Int, high: Int): Int {
    var i = low
    var j = high
    val pivot = ls[(low + high) / 2]
    while (i <= j) {
        while (ls[i].toULong() < pivot.toULong()) i++
        while (ls[j].toULong() > pivot.toULong()) j--
        if (i <= j) {
            val tmp = ls[i]; ls[i] = ls[j]; ls[j] = tmp
            i++; j--
        }
    }
    return i
}
private fun quickSortBytes(bs: ByteArray, low: Int, high: Int) {
    if (low >= high) return
    val i = partitionBytes(bs, low, high)
    if (low < i - 1) quickSortBytes(bs, low, i - 1)
    if (i < high) quickSortBytes(bs, i, high)
}
private fun quickSortShorts(ss: ShortArray, low: Int, high: Int) {
    if (low >= high) return
    val i = partitionShorts(ss, low, high)
    if (low < i - 1) quickSortShorts(ss, low, i - 1)
    if (i < high) quickSortShorts(ss, i, high)
}
private fun quickSortInts(arr: IntArray, low: Int, high: Int) {
    if (low >= high) return
    val i = partitionInts(arr, low, high)
    if (low < i - 1) quickSortInts(arr, low, i - 1)
    if (i < high) quickSortInts(arr, i, high)
}
fun sortLongs(array: LongArray, fromIndex: Int, toIndex: Int) =
    quickSortLongs(array, fromIndex, toIndex - 1)
fun sortBytes(array: ByteArray, fromIndex: Int, toIndex: Int) =
    quickSortBytes(array, fromIndex, toIndex - 1)
fun sortShorts(array: ShortArray, fromIndex: Int, toIndex: Int) =
    quickSortShorts(array, fromIndex, toIndex - 1)
fun sortInts(array: IntArray, fromIndex: Int, toIndex: Int) =
    quickSortInts(array, fromIndex, toIndex - 1)
