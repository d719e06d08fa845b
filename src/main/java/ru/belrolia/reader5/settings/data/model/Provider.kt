/*
 * Identifier and name of a provider listed on a User.
 */
package ru.belrolia.reader5.settings.data.model

data class Provider(
    val id: String,
    val name: String
)
