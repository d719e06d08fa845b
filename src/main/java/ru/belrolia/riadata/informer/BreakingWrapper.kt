/*
 * Builds a Breaking from string fields and returns it typed as Serializable.
 */
package ru.belrolia.riadata.informer

import java.io.Serializable

object BreakingWrapper {

    fun create(
        id: String,
        issuer: String,
        title: String,
        url: String,
        publishedAt: String,
        type: String = "text"
    ): Serializable {
        val breaking = Breaking()
        breaking.title = title
        breaking.id = id
        breaking.issuer = issuer
        breaking.type = type
        breaking.url = url
        // A non-numeric publishedAt such as "12a" prints its stack trace and is stored as 0, and
        // modifiedAt stays null.
        val seconds = try {
            publishedAt.toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            0
        }
        breaking.publishedAt = seconds
        return breaking
    }
}
