/*
 * Auth result: a token string plus a nullable list of errors.
 */
package ru.belrolia.riadata.settings.model

data class AuthResp(
    val token: String,
    val errors: List<AuthError>?
)
