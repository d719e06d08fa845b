/*
 * Holds the parametr value that an AuthError points to.
 */
package ru.belrolia.reader5.settings.data.model

data class Source(
    val parametr: String
)
