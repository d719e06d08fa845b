/*
 * Backs a profile-edit form with three Compose text states, which are filled from userViewModel's
 * profile flow, collected in the given scope. A derived flag enables submit only when both names
 * and the email pass validation. Submitting hides the keyboard and sends the names, plus the email
 * only if userAccountPrefs reports it changed, on the disk scope. On success it shows a message,
 * waits a second and finishes the hosting activity.
 */
package ru.belrolia.composable.settings.ui.update

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import com.SettingsUpdateUserInfoViewModel
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.getActivity
import ru.belrolia.reader5.settings.isValidEmail
import ru.belrolia.reader5.settings.isValidName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.belrolia.reader.R
import ru.belrolia.riadata.core.di.internal.AppScopes
import ru.belrolia.riadata.settings.di.internal.UserAccountPrefs
import ru.belrolia.riadata.settings.di.internal.UserViewModel

internal class DefaultSettingsUpdateUserInfoViewModel(
    private val dialog: SoftwareKeyboardController?,
    private val context: Context,
    scope: CoroutineScope,
    private val appScopes: AppScopes,
    private val userViewModel: UserViewModel,
    private val userAccountPrefs: UserAccountPrefs
) : SettingsUpdateUserInfoViewModel {

    override val firstName = mutableStateOf("")
    override val lastName = mutableStateOf("")
    override val email = mutableStateOf("")

    /**
     * All three checks must pass, so one failing field keeps submit disabled.
     */
    private val isSubmitEnabled: State<Boolean> =
        derivedStateOf {
            isValidName(firstName.value) &&
                    isValidName(lastName.value) &&
                    isValidEmail(email.value)
        }

    init {
        // Fill the form with the current profile data whenever it changes
        userViewModel.profileStateFlow
            .filterNotNull()
            .map { it.user?.let { user ->
                lastName.value = user.lastName
                firstName.value = user.firstName
                email.value = user.email
            } }
            .launchIn(scope)
    }

    override val canSubmit: Boolean
        get() = isSubmitEnabled.value

    override fun updateUserInfo() {
        dialog?.hide()
        appScopes.disk.launch {
            val response = userViewModel.userUpdateInfo(
                firstName.value,
                lastName.value,
                if (isEmailChanged()) email.value else null
            )
            // A null or unsuccessful response leaves the screen open with no message.
            if (response?.isSuccessful == true) {
                userViewModel.showMessage(context.getString(R.string.info_changed))
                delay(1000)
                context.getActivity()?.finish()
            }
        }
    }

    /**
     * The comparison is left to userAccountPrefs.isChanged, which gets the current text of the
     * email field.
     */
    private fun isEmailChanged(): Boolean = userAccountPrefs.isChanged(email.value)
}
