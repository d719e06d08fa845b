/*
 * Authentication response holding a token and an optional error list.
 */
package ru.belrolia.reader5.settings.data.model

data class AuthResp(
    val token: String,
    val errors: List<AuthError>?
)
