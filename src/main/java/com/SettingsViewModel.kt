package com

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import ru.belrolia.composable.settings.SettingsActivityComposable
import ru.belrolia.riadata.settings.consts.SettingsFragmentId
import ru.belrolia.riadata.settings.di.internal.UserAccountPrefs

/** The settings hub: which rows show, whether a user is signed in, and where each row leads. */
interface SettingsViewModel {
    val loggedIn: State<Boolean>
    val recommendationsRules: MutableState<Boolean>
    val autoUpdate: MutableState<Boolean>

    /** Non-zero asks the hub to show its sign-in/sign-up sheet; each request writes a new value. */
    fun bottomSheetRequest(): MutableState<Long>

    /** Non-zero tells the older hub (SettingsMainBottomDialogView) to hide its sheet: a choice was made in it. */
    val bottomSheetAction: MutableState<Long>
    fun openScreen(context: Context, id: SettingsFragmentId)

    /** The account row: the account screen when signed in, else the sign-in/sign-up sheet. */
    fun openAccount(context: Context)
    fun loginAction(context: Context) = openScreen(context, SettingsFragmentId.REQUEST_SIGN_IN)
    fun signupAction(context: Context) = openScreen(context, SettingsFragmentId.REQUEST_SIGN_UP)
}

class SettingsViewModelImpl : SettingsViewModel, KoinComponent {
    private val sheetRequest = mutableStateOf(0L)
    /** Read anew at each look: the hub looks again whenever the account's profile changes (rememberSettingsUserInfoViewModel). */
    override val loggedIn = object : State<Boolean> {
        override val value get() = isSignedIn()
    }
    override val recommendationsRules = mutableStateOf(false)
    override val autoUpdate = mutableStateOf(false)

    override fun bottomSheetRequest() = sheetRequest
    override val bottomSheetAction = mutableStateOf(0L)

    private fun isSignedIn() = !get<UserAccountPrefs>().userIdPref().isNullOrEmpty()

    override fun openScreen(context: Context, id: SettingsFragmentId) {
        val activity: Activity = ContextUtils.findActivity(context) ?: return
        SettingsActivityComposable.start(activity, id)
    }

    override fun openAccount(context: Context) {
        if (loggedIn.value) {
            openScreen(context, SettingsFragmentId.USER_ACCOUNT)
        } else {
            sheetRequest.value = System.currentTimeMillis()
        }
    }
}
