/*
 * Holds the nullable list of AuthError entries from an error body.
 */
package ru.belrolia.reader5.settings.data.model

data class UserRespErrBody (
        val errors: List<AuthError>?
)
