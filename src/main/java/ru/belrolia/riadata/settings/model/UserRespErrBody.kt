/*
 * Error body holding a nullable list of AuthError entries.
 */
package ru.belrolia.riadata.settings.model

data class UserRespErrBody(
    val errors: List<AuthError>?
)
