/*
 * Backs a tech-support feedback form by holding the email and message as Compose state, deriving
 * validity and length checks from them, and keeping a remaining-characters hint up to date.
 * sendRequest hides loadingDialog and sends the form through FeedbackSender on the disk scope. It
 * then reports the outcome to onResult and, on success, finishes the hosting activity after a
 * pause. The hint is updated by a snapshotFlow launched in coroutineScope at construction, so it
 * stops when that scope is cancelled.
 */
package ria.ui.viewmodels.settings.feedback

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import com.FeedbackSender
import com.SettingsTechSupportState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.getActivity
import ru.belrolia.reader5.settings.isValidEmail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.belrolia.riadata.core.di.external.IssuerProvider
import ru.belrolia.riadata.core.di.internal.AppScopes

class DefaultSettingsTechSupportViewModel(
    private val appScopes: AppScopes,
    private val issuerProvider: IssuerProvider,
    private val symbolsLeftTemplate: String,
    email: String,
    private val coroutineScope: CoroutineScope,
    private val loadingDialog: SoftwareKeyboardController?,
    private val context: Context,
    private val appId: String,
    private val userId: String,
    private val feedbackUrl: String,
    private val onResult: (Boolean) -> Unit,
) : SettingsTechSupportState {

    override val emailText: MutableState<String> = mutableStateOf(email)
    override val messageText: MutableState<String> = mutableStateOf("")
    /**
     * True only when the email passes isValidEmail and the message is non-empty; the 500-character
     * limit is checked separately by lengthValidState.
     */
    private val dataValidState: State<Boolean> = derivedStateOf {
        isValidEmail(emailText.value) && messageText.value.count() > 0
    }
    private val lengthValidState: State<Boolean> = derivedStateOf {
        // At most the limit, so a message of exactly 500 characters is reported as within
        // the limit.
        messageText.value.count() <= MAX_MESSAGE_LENGTH
    }
    /**
     * Starts empty, then is filled once the init flow collects the current message, which gives
     * 500 left for an empty message.
     */
    override val symbolsLeftText: MutableState<String> = mutableStateOf("")

    override fun isDataValid(): Boolean {
        return dataValidState.value
    }

    override fun isMessageWithinLimit(): Boolean {
        return lengthValidState.value
    }

    override fun sendRequest() {
        loadingDialog?.hide()
        with(appScopes.disk) {
            launch {
                with(appScopes.disk) {
                    launch {
                        val result = FeedbackSender().sendFeedback(
                            emailText.value,
                            messageText.value,
                            issuerProvider.issuer,
                            context,
                            appId,
                            userId,
                            feedbackUrl,
                        )
                        // Reports the outcome before any closing delay, so callers learn the
                        // result even when the screen stays open.
                        onResult(result)

                        // On failure nothing more happens and the screen stays open.
                        if (!result) return@launch

                        // The screen stays visible for this second after onResult before it is
                        // finished.
                        delay(TIME_TO_CLOSE_MILLISECONDS)

                        // When getActivity yields null, nothing is finished.
                        context.getActivity()?.finish()
                    }
                }
            }
        }
    }

    init {
        // Keeps the remaining-characters hint in sync with the message text.
        snapshotFlow { messageText.value }.map {
            // With 120 characters typed, the template receives 380 and 500; past the limit the
            // first value goes negative.
            symbolsLeftText.value = String.format(symbolsLeftTemplate, MAX_MESSAGE_LENGTH - it.length, MAX_MESSAGE_LENGTH)
        }.launchIn(coroutineScope)
    }

    companion object {
        private const val MAX_MESSAGE_LENGTH = 500

        private const val TIME_TO_CLOSE_MILLISECONDS = 1000L
    }
}
