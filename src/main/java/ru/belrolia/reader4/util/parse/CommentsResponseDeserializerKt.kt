/*
 * Lets a JSONArray be walked lazily, from index 0 to length minus one, casting each item to
 * JsonElement.
 */
@file:JvmName("CommentsResponseDeserializerKt")

package ru.belrolia.reader4.util.parse

import com.google.gson.JsonElement
import org.json.JSONArray

fun JSONArray.iterateElements(): Iterator<JsonElement> {
    return (0 until this.length())
        .asSequence()
        .map { this[it] as JsonElement }
        .iterator()
}
