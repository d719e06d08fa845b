/*
 * Shared extensions that store lists of ints or strings in SharedPreferences as one comma-joined
 * string and read them back. A blank or missing value returns the caller's default.
 */
package ru.belrolia.reader5.data.search

import android.content.SharedPreferences

fun SharedPreferences.getIntList(key: String, list: List<Int>?): List<Int>? {
    val stored = getString(key, null)
    if (stored == null || stored.isBlank()) {
        return list
    }
    // "1,2,3" becomes [1,2,3]. A part that is not a number makes toInt throw
    // NumberFormatException.
    return stored.split(",").map { it.toInt() }
}

fun SharedPreferences.getStringList(key: String, list: List<String>?): List<String>? {
    val stored = getString(key, null)
    if (stored == null || stored.isBlank()) {
        return list
    }
    return stored.split(",").map { it.toString() }
}

fun SharedPreferences.Editor.putIntArrayList(key: String, list: List<Int>?): SharedPreferences.Editor {
    // A null list is written as "", which getIntList treats as missing.
    putString(key, list?.joinToString(",") ?: "")
    return this
}

fun SharedPreferences.Editor.putStringArrayList(key: String, list: List<String>?): SharedPreferences.Editor {
    putString(key, list?.joinToString(",") ?: "")
    return this
}
