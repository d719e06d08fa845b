/*
 * One API error: its status, a mutable code and the source parameter.
 */
package ru.belrolia.riadata.settings.model

data class AuthError(
    val status: String,
    var code: String,
    val source: Source
)
