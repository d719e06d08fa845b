/*
 * One error entry of an authentication response, with its Source.
 */
package ru.belrolia.reader5.settings.data.model

data class AuthError(
    val status: String,
    val code: String,
    val source: Source
)
