/*
 * Backs a password-recovery screen with Compose state. emailState holds the address and is
 * prefilled from the user profile flow, while isDataValid reads a cached email check.
 * recoverPassword sends the address through userViewModel on the disk scope. Only on a successful
 * response does it show the filled-in confirmation and set sentState to true, and close finishes
 * the hosting activity.
 */
package ru.belrolia.di.viewmodel

import android.content.Context
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.getActivity
import ru.belrolia.reader5.settings.isValidEmail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.belrolia.reader.R
import ru.belrolia.riadata.core.di.internal.AppScopes
import ru.belrolia.riadata.settings.di.internal.UserViewModel

class DefaultSettingsRecoverPasswordViewModel(
    private val appScopes: AppScopes,
    private val userViewModel: UserViewModel,
    private val scope: CoroutineScope,
    private val softKeyboard: SoftwareKeyboardController?,
    private val context: Context
): SettingsRecoverPasswordViewModel {

    override val sentState = mutableStateOf(false)

    override val emailState = mutableStateOf("")

    /**
     * This is recomputed only when emailState changes, so repeated isDataValid calls during
     * recomposition reuse the last result.
     */
    private val isValid by derivedStateOf { isValidEmail(emailState.value) }

    // Text of the confirmation message up to the email placeholder
    override val confirmMessage =
        context.getString(R.string.confirm_email_text).substringBefore("%s")

    init {
        // map is used only for its side effect, and launchIn collects it in scope. Each profile
        // with a user overwrites the field with that user's email, and a profile whose user is
        // null leaves the field as it is.
        userViewModel.profileStateFlow.filterNotNull().map {
            it.user?.let { u ->
                emailState.value = u.email
            }
        }.launchIn(scope)
    }

    override fun isDataValid(): Boolean {
        return isValid
    }

    override fun close() {
        context.getActivity()?.finish()
    }

    override fun recoverPassword() {
        softKeyboard?.hide()
        appScopes.disk.launch {
            val resp = userViewModel.accountRecover(emailState.value)
            // A null response or an unsuccessful one leaves sentState false and shows no message.
            if (resp != null && resp.isSuccessful) {
                // The full string is shown here with %s replaced by the current email.
                userViewModel.showMessage(String.format(context.getString(R.string.confirm_email_text), emailState.value))
                sentState.value = true
            }
        }
    }
}
