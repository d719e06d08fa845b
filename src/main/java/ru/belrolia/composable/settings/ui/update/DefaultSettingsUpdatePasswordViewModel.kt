/*
 * Backs a password-change form with two Compose text states for the current and new password, plus
 * a submit flag derived from them. Submitting hides the keyboard and sends both values to
 * userViewModel on the disk scope. On success it shows a message, waits a second and finishes the
 * hosting activity.
 */
package ru.belrolia.composable.settings.ui.update

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import com.SettingsUpdatePasswordViewModel
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.getActivity
import ru.belrolia.reader5.settings.isPassValid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.belrolia.reader.R
import ru.belrolia.riadata.core.di.internal.AppScopes
import ru.belrolia.riadata.settings.di.internal.UserViewModel

internal class DefaultSettingsUpdatePasswordViewModel(
    private val appScopes: AppScopes,
    private val userViewModel: UserViewModel,
    private val scope: CoroutineScope,
    private val dialog: SoftwareKeyboardController?,
    private val context: Context
) : SettingsUpdatePasswordViewModel {

    override val password = mutableStateOf("")
    override val newPassword = mutableStateOf("")

    // The new password must be valid and differ from the current one
    private val isSubmitEnabled: State<Boolean> =
        derivedStateOf {
            isPassValid(newPassword.value) &&
                    newPassword.value != password.value
        }

    /**
     * This reads the derived state, so a composable that reads canSubmit recomposes when either
     * password field changes the result.
     */
    override val canSubmit: Boolean
        get() = isSubmitEnabled.value

    override fun updatePassword() {
        dialog?.hide()
        appScopes.disk.launch {
            val response = userViewModel.userUpdatePass(
                password.value,
                newPassword.value
            )
            // A null response and an unsuccessful one are treated alike: no message is shown and
            // the screen stays open.
            if (response?.isSuccessful == true) {
                userViewModel.showMessage(context.getString(R.string.password_changed))
                // The activity closes one second after the message is shown; if getActivity
                // returns null, nothing closes.
                delay(1000)
                context.getActivity()?.finish()
            }
        }
    }
}
