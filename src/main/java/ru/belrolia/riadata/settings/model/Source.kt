/*
 * Wraps the single parametr value held by an AuthError's source.
 */
package ru.belrolia.riadata.settings.model

data class Source(
    val parametr: String
)
