/*
 * Wraps the user object returned by a user-profile response.
 */
package ru.belrolia.reader5.settings.data.model

data class UserResp (
        val user: User
)
