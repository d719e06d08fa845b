package com

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.launch
import ru.belrolia.composable.settings.SettingsActivityComposable
import ru.belrolia.reader5.settings.isPassValid
import ru.belrolia.reader5.settings.isValidEmail
import ru.belrolia.riadata.core.di.internal.AppScopes
import ru.belrolia.riadata.settings.consts.ProviderId
import ru.belrolia.riadata.settings.consts.SettingsFragmentId
import ru.belrolia.riadata.settings.di.internal.UserViewModel
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

/** The sign-in screen: e-mail and password, signing in, and the way to password recovery. */
class LoginViewModel(
    private val appScopes: AppScopes,
    private val userViewModel: UserViewModel,
    private val context: Context,
) {
    val emailState: MutableState<String> = mutableStateOf("")
    val passwordState: MutableState<String> = mutableStateOf("")
    private val valid = derivedStateOf { isValidEmail(emailState.value) && isPassValid(passwordState.value) }

    fun isDataValid(): Boolean = valid.value

    /**
     * A successful sign-in closes the screen with RESULT_OK, so the screen that asked for it goes on;
     * its password is stored, as the older sign-in screen stored it, for the comments' repeated sign-in.
     */
    fun signIn() {
        appScopes.disk.launch {
            val resp = userViewModel.userSignIn(emailState.value, passwordState.value)
            if (resp?.isSuccessful == true) {
                GlobalInjectionsKt.setUserAccountPass(passwordState.value)
                userViewModel.fetchUserProfile()
                appScopes.main.launch { finishSignedIn() }
            }
        }
    }

    /** Signs in with the token that the provider's SDK gives. */
    fun signInWith(provider: ProviderId) {
        val activity = ContextUtils.findActivity(context) ?: return
        SocialTokens.request(activity, provider) { token ->
            appScopes.disk.launch {
                val resp = userViewModel.userSignIn(provider, token)
                if (resp?.isSuccessful == true) {
                    userViewModel.fetchUserProfile()
                    appScopes.main.launch { finishSignedIn() }
                }
            }
        }
    }

    fun restorePassword() {
        ContextUtils.findActivity(context)?.let { SettingsActivityComposable.start(it, SettingsFragmentId.PASS_RECOVER) }
    }

    private fun finishSignedIn() {
        ContextUtils.findActivity(context)?.apply {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}

@Composable
fun loginViewModel(appScopes: AppScopes, userViewModel: UserViewModel): LoginViewModel {
    val context = LocalContext.current
    return remember(userViewModel) { LoginViewModel(appScopes, userViewModel, context) }
}
