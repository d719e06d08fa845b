/*
 * Profile response wrapper whose user is nullable, so callers must check it.
 */
package ru.belrolia.riadata.settings.model

data class UserResp(
    val user: User?
)
