/*
 * Linked sign-in provider, identified by id and shown by name.
 */
package ru.belrolia.riadata.settings.model

data class Provider(
    val id: String,
    val name: String
)
