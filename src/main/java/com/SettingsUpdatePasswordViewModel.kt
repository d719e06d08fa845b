package com

import androidx.compose.runtime.MutableState

/** The change-password screen: current and new password, and submitting the change. */
interface SettingsUpdatePasswordViewModel {
    val password: MutableState<String>
    val newPassword: MutableState<String>
    val canSubmit: Boolean
    fun updatePassword()
}
