/*
 * Lets a JSONArray be walked lazily, from index 0 to length minus one, yielding each item as
 * org.json holds it (a JSONObject, JSONArray, String, number, Boolean or JSONObject.NULL).
 */
@file:JvmName("CommentsResponseDeserializerKt")

package ru.belrolia.reader4.util.parse

import org.json.JSONArray

fun JSONArray.iterateElements(): Iterator<Any> {
    return (0 until this.length())
        .asSequence()
        .map { this[it] }
        .iterator()
}
