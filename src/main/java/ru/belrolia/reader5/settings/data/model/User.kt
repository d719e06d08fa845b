/*
 * Account profile data, including the email verification flag and the linked providers.
 */
package ru.belrolia.reader5.settings.data.model

data class User(
    val id: String,
    val email: String,
    val isEmailVerified: Boolean,
    val firstName: String,
    val lastName: String,
    val displayName: String,
    val avatarUrl: String,
    val providers: List<Provider>
)
