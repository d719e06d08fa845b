/*
 * Flattens a map into an alternating key, value list for saving and rebuilds it on restore; for
 * example, {"a"=1,"b"=null} is stored as ["a",1,"b",null].
 */
package com

// Saves a map as a flat key/value list and rebuilds the map on restore
fun mapEntriesSaver(
    save: (SaveScope, Any?) -> Map<String, Any?>,
    restore: (Map<String, Any?>) -> Any?
): StateSaver = listStateSaver(
    { scope: SaveScope, value: Any? -> saveAsList(save, scope, value) },
    { list: List<Any?> -> restoreFromList(restore, list) }
)

fun saveAsList(
    save: (SaveScope, Any?) -> Map<String, Any?>,
    scope: SaveScope,
    value: Any?
): List<Any?> {
    val list = ArrayList<Any?>()
    for (entry in save(scope, value).entries) {
        list.add(entry.key)
        list.add(entry.value)
    }
    return list
}

/**
 * An odd-sized list fails the check with IllegalStateException. The LinkedHashMap keeps the saved
 * key order, and each key must be a String.
 */
fun restoreFromList(restore: (Map<String, Any?>) -> Any?, list: List<Any?>): Any? {
    val map = LinkedHashMap<String, Any?>()
    check(list.size % 2 == 0) { "non-zero remainder" }
    for (i in 0 until list.size step 2) {
        map[list[i] as String] = list[i + 1]
    }
    return restore(map)
}
