package com

import androidx.compose.runtime.MutableState

/** The support form: e-mail, message, the "symbols left" line, and sending. */
interface SettingsTechSupportState {
    val emailText: MutableState<String>
    val messageText: MutableState<String>
    val symbolsLeftText: MutableState<String>
    fun isDataValid(): Boolean
    fun isMessageWithinLimit(): Boolean
    fun sendRequest()
}
