package com

import androidx.compose.runtime.MutableState

/** The edit-profile screen: first and last name, e-mail, and submitting them. */
interface SettingsUpdateUserInfoViewModel {
    val firstName: MutableState<String>
    val lastName: MutableState<String>
    val email: MutableState<String>
    val canSubmit: Boolean
    fun updateUserInfo()
}
