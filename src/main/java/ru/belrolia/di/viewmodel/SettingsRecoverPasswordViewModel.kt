package ru.belrolia.di.viewmodel

import androidx.compose.runtime.MutableState

/** The recover-password screen: the e-mail to send the link to, and whether it was sent. */
interface SettingsRecoverPasswordViewModel {
    val sentState: MutableState<Boolean>
    val emailState: MutableState<String>
    val confirmMessage: String
    fun isDataValid(): Boolean
    fun close()
    fun recoverPassword()
}
