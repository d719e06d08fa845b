package com

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import kotlinx.coroutines.flow.drop
import org.koin.core.context.GlobalContext
import ru.belrolia.firebasemessaging.FirebaseMessagingWrapperImpl
import ru.belrolia.radioSp21.compose.views.SettingsViewSwitchRow
import ru.belrolia.radioSp21.settings.dialogs.DialogAccountSettings
import ru.belrolia.radioSp21.settings.notifications.DefaultChatNotificationsViewModel
import ru.belrolia.riadata.core.permissionHelper.PermissionWarningType
import ru.belrolia.riadata.core.permissionHelper.hasNotificationPermission
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt
import ru.ria.ria.R

/** The push switch's stored setting (RiaCorePrefs.pushNotificationsEnabled) and the system's notification permission. */
object PushPermissionHelper {
    fun disablePush(disable: Boolean) = GlobalInjectionsKt.corePrefs().setPushNotificationsEnabled(!disable)

    /** Asks for the notification permission when it is missing; fallbackToSettings lets the wrapper offer the app settings instead. */
    fun promptForPushNotifications(context: Context, fallbackToSettings: Boolean) {
        if (context.hasNotificationPermission()) return
        val activity = ContextUtils.findActivity(context) ?: return
        if (fallbackToSettings && GlobalInjectionsKt.corePrefs().getNotificationPermissionRequestedFlag()) {
            FirebaseMessagingWrapperImpl.INSTANCE.showFallbackAlertDialog(activity)
        } else {
            FirebaseMessagingWrapperImpl.INSTANCE.requestPermission(activity)
        }
    }
}

/** The warning that a permission is missing, shown by DialogAccountSettings, which leads to the app's system settings. */
class PermissionWarningHandler(private val context: Context) {
    val permissionWarning: MutableState<PermissionWarningType> = mutableStateOf(PermissionWarningType.None)

    fun showWarning(type: PermissionWarningType) {
        permissionWarning.value = type
    }

    fun openAppSettings() {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}

@Composable
fun rememberPermissionWarningHandler(): PermissionWarningHandler {
    val context = LocalContext.current
    return remember(context) { PermissionWarningHandler(context) }
}

@Composable
fun rememberChatNotificationsViewModel(showNoPermissionWarning: () -> Unit): ChatNotificationsViewModel {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    return remember(context) {
        DefaultChatNotificationsViewModel(showNoPermissionWarning, scope, context, GlobalContext.get().get())
    }
}

/** The push switch's state. */
class SettingsNotifyState(initialValue: Boolean) {
    val state: MutableState<Boolean> = mutableStateOf(initialValue)
}

/**
 * The switch opens on the stored setting (RiaCorePrefs.isPushNotificationsEnabled), initialValue where it is on;
 * savePref runs when the user turns the switch on while the app may not show notifications.
 */
@Composable
fun rememberSettingsNotifyState(initialValue: Boolean, savePref: () -> Unit): SettingsNotifyState {
    val context = LocalContext.current
    val holder = remember { SettingsNotifyState(initialValue && GlobalInjectionsKt.corePrefs().isPushNotificationsEnabled()) }
    LaunchedEffect(holder) {
        snapshotFlow { holder.state.value }.drop(1).collect { on ->
            if (on && !context.hasNotificationPermission()) savePref()
        }
    }
    return holder
}

/** The notification settings: the news push switch, the chat switch for a signed-in user, and the permission warning. */
@Composable
fun NotificationSettingsContent(
    chatViewModel: ChatNotificationsViewModel,
    pushNotificationViewModel: SettingsNotifyState,
    warningHandler: PermissionWarningHandler,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = dimensionResource(R.dimen.settings_horizontal_padding))) {
        SettingsViewSwitchRow(pushNotificationViewModel.state, R.string.settings_notifications_title, R.drawable.ic_news)
        if (chatViewModel.isLoggedIn()) {
            LaunchedEffect(chatViewModel) { chatViewModel.loadState() }
            SettingsViewSwitchRow(chatViewModel.getNotificationState(), R.string.settings_notification_chats, R.drawable.mark_unread_chat)
        }
    }
    DialogAccountSettings(warningHandler, onOk = {}, onDismiss = {})
}
