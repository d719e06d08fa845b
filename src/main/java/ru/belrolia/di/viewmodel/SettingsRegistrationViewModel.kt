package ru.belrolia.di.viewmodel

import androidx.compose.runtime.MutableState

/** The registration screen: the form's fields, and whether the account was registered. */
interface SettingsRegistrationViewModel {
    val registeredState: MutableState<Boolean>
    val firstNameState: MutableState<String>
    val lastNameState: MutableState<String>
    val emailState: MutableState<String>
    val passwordState: MutableState<String>
    fun isDataValid(): Boolean
    fun dismiss()
    fun signUp()
    fun confirmAccount()
}
