/*
 * Backs the chat notification toggle with a Compose state that starts as true only when the OS
 * notification permission is held and the stored "settings_notification_chat" flag is set. The
 * init block watches that state; when it turns on, it runs a permission check, and when it turns
 * off, it saves at once. A refused permission flips the state back to false, which passes through
 * the same watcher and is saved. A save writes the flag locally and then, if a login token exists,
 * sends "1" or "0" to the server. loadState can overwrite the state from stored JSON, and a value
 * that differs from the current one is handled like a user change.
 */
package ru.belrolia.radioSp21.settings.notifications

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import com.AuthStore
import com.ChatNotificationsViewModel
import com.ContextUtils
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.comment.ChatRoomsNotificationStateResponse
import ru.belrolia.reader4.util.parse.ChatRoomsNotificationsStateResponseDeserializer
import ru.belrolia.reader5.asynctask.ChatChangeNotificationStateTask
import ru.belrolia.riadata.core.di.external.PermissionHelperProvider
import ru.belrolia.riadata.core.di.internal.PermissionHelper
import ru.belrolia.riadata.core.permissionHelper.PermissionRequestCode
import ru.belrolia.riadata.core.permissionHelper.hasNotificationPermission
import ru.belrolia.riadata.settings.di.internal.RiaBestPrefs

/**
 * showNoPermissionWarning is called when the OS permission is still missing after the permission
 * check.
 */
class DefaultChatNotificationsViewModel(
    showNoPermissionWarning: () -> Unit,
    private val scope: CoroutineScope,
    private val context: Context,
    private val prefs: RiaBestPrefs,
) : ChatNotificationsViewModel {
    /**
     * The stored flag defaults to true when absent, so a new install with permission granted
     * starts enabled.
     */
    private val notificationState = mutableStateOf(isNotificationAllowed())

    init {
        // Skip the initial value, react only to user changes
        snapshotFlow { notificationState.value }
            .drop(1)
            .onEach { enabled ->
                if (enabled) {
                    // The callback's granted value is saved only after the OS permission is
                    // checked again on the context.
                    getPermissionHelper().callWithPermissionCheck(
                        ContextUtils.getActivity(context)!!,
                        PermissionRequestCode.POST_NOTIFICATIONS,
                    ) { granted ->
                        if (!context.hasNotificationPermission()) {
                            showNoPermissionWarning()
                            // Setting false here goes back through the watcher's else branch, so
                            // false is saved and synced without another permission prompt.
                            notificationState.value = false
                        } else {
                            saveState(granted)
                        }
                    }
                } else {
                    saveState(enabled)
                }
            }.launchIn(scope)
    }

    /**
     * Reads the serialized chat room states from prefs and copies their isActive flag into the
     * toggle; a null parse result leaves the toggle unchanged.
     */
    override fun loadState() {
        val serializedStates = prefs.getChatNotificationStates()
        val states = parseChatRoomsNotificationsStateResponse(serializedStates)
        if (states != null) {
            notificationState.value = states.isActive
        }
    }

    override fun getNotificationState(): MutableState<Boolean> = notificationState

    /**
     * Logged in means the stored login token is non-empty.
     */
    override fun isLoggedIn(): Boolean = AuthStore.getLoginToken().isNotEmpty()

    /**
     * Sends the current toggle value rather than the saved argument: true becomes "1", false
     * becomes "0". Nothing is sent when logged out.
     */
    private fun syncNotificationState() {
        if (isLoggedIn()) {
            val value = if (notificationState.value) "1" else "0"
            val loginToken = AuthStore.getLoginToken()
            ChatChangeNotificationStateTask(loginToken, null, value).executeOnThreadCustomExecutor("")
        }
    }

    private fun isNotificationAllowed(): Boolean {
        return context.hasNotificationPermission() &&
            ApiEngineHelper.getInstance().getBooleanValue("settings_notification_chat", true)
    }

    private fun getPermissionHelper(): PermissionHelper =
        (ContextUtils.findActivity(context) as PermissionHelperProvider).permissionHelper()

    /**
     * The local flag is committed before the server sync, so isNotificationAllowed on a later
     * start sees the new value even when no sync happens.
     */
    private fun saveState(enabled: Boolean) {
        ApiEngineHelper.getInstance().putBooleanValue("settings_notification_chat", enabled)
        ApiEngineHelper.getInstance().commitBooleanDutyValues()
        syncNotificationState()
    }

    /**
     * Builds a new Gson on each call, with the custom deserializer registered for the response
     * type.
     */
    private fun parseChatRoomsNotificationsStateResponse(serializedString: String): ChatRoomsNotificationStateResponse? {
        val gson = GsonBuilder()
            .registerTypeAdapter(
                ChatRoomsNotificationStateResponse::class.java,
                ChatRoomsNotificationsStateResponseDeserializer()
            )
            .create()

        return gson.fromJson(serializedString, ChatRoomsNotificationStateResponse::class.java)
    }
}
