/*
 * Drives a sign-up form whose four text fields are Compose state. isDataValid is true only when
 * the password, both names and the email all pass their checks. signUp makes two calls in order on
 * the disk scope: first account creation with email and password, then a profile update with the
 * names. registeredState becomes true only if both succeed. confirmAccount shows a message when
 * its request succeeds, and dismiss closes the activity with a success result.
 */
package ru.belrolia.di.viewmodel

import android.content.Context
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import android.app.Activity
import com.getActivity
import ru.belrolia.reader5.settings.isValidEmail
import ru.belrolia.reader5.settings.isValidName
import ru.belrolia.reader5.settings.isPassValid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.belrolia.reader.R
import ru.belrolia.riadata.core.di.internal.AppScopes
import ru.belrolia.riadata.settings.di.internal.UserViewModel

class DefaultSettingsRegistrationViewModel(
    private val scope: CoroutineScope,
    private val context: Context,
    private val userViewModel: UserViewModel,
    private val appScopes: AppScopes
) : SettingsRegistrationViewModel {

    override val registeredState = mutableStateOf(false)

    override val firstNameState = mutableStateOf("")
    override val lastNameState = mutableStateOf("")
    override val emailState = mutableStateOf("")
    override val passwordState = mutableStateOf("")

    /**
     * This reads all four states, so it recomputes when any one of them changes; && stops at the
     * first check that fails.
     */
    private val isValid by derivedStateOf {
        isPassValid(passwordState.value)
                && isValidName(firstNameState.value)
                && isValidName(lastNameState.value)
                && isValidEmail(emailState.value)
    }

    override fun isDataValid(): Boolean {
        return isValid
    }

    override fun dismiss() {
        // The result is set before finish so the caller receives RESULT_OK.
        context.getActivity()?.apply { setResult(Activity.RESULT_OK); finish() }
    }

    override fun signUp() {
        appScopes.disk.launch {
            // A null response skips the rest of the block and leaves registeredState false.
            userViewModel.userSignup(
                emailState.value,
                passwordState.value
            )?.let { resp ->
                if (resp.isSuccessful) {
                    // This runs only after sign-up succeeded, and the third argument is passed as
                    // null. If this update fails or returns null, the account already exists but
                    // registeredState stays false.
                    userViewModel.userUpdateInfo(firstNameState.value, lastNameState.value, null)?.let { update ->
                        if (update.isSuccessful) {
                            registeredState.value = true
                        }
                    }
                }
            }
        }
    }

    override fun confirmAccount() {
        appScopes.disk.launch {
            // A null or unsuccessful response shows no message.
            userViewModel.accountConfirm()?.let { resp ->
                if (resp.isSuccessful) {
                    userViewModel.showMessage(context.getString(R.string.sent))
                }
            }
        }
    }
}
