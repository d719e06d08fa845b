package com

import androidx.compose.runtime.MutableState

/** The chat notifications switch of the notification settings. */
interface ChatNotificationsViewModel {
    fun loadState()
    fun getNotificationState(): MutableState<Boolean>
    fun isLoggedIn(): Boolean
}
