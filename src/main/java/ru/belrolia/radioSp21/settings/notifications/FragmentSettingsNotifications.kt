/*
 * Hosts a Compose notification settings screen inside a fragment, with one toggle for chat
 * notifications and one for push notifications. Chat changes go through the chat view model; when
 * it finds no permission, it shows the push permission warning. Push toggle changes are watched in
 * a coroutine tied to the composition. Turning push on subscribes to the default messaging topic,
 * or reverts the toggle if the permission is missing. Turning it off unsubscribes. Both warning
 * paths go through one PermissionWarningHandler.
 */
package ru.belrolia.radioSp21.settings.notifications

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.NotificationSettingsContent
import com.PermissionWarningHandler
import com.PushPermissionHelper
import com.ScaffoldHost
import com.rememberChatNotificationsViewModel
import com.rememberPermissionWarningHandler
import com.rememberSettingsNotifyState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import ru.belrolia.firebasemessaging.FirebaseMessagingWrapperImpl
import ru.belrolia.riadata.core.permissionHelper.PermissionWarningType
import ru.belrolia.riadata.core.permissionHelper.hasNotificationPermission
import ru.belrolia.riadata.settings.di.modules.corePrefs

class FragmentSettingsNotifications : Fragment() {

    @Composable
    private fun SettingsContent(
        view: ComposeView,
    ) {
        ScaffoldHost {
            NotificationsScreen(view)
        }
    }

    @Composable
    private fun NotificationsScreen(view: ComposeView) {
        val scope = rememberCoroutineScope()
        val warningHandler = rememberPermissionWarningHandler()
        // This lambda is the view model's no-permission callback.
        val chatViewModel = rememberChatNotificationsViewModel {
            requestPushPermission(warningHandler)
        }
        // The savePref callback only shows the push permission warning and persists nothing
        // itself.
        val pushState = rememberSettingsNotifyState(
            initialValue = true,
            savePref = {
                requestPushPermissionAgain(warningHandler)
            },
        )

        // snapshotFlow emits the current value at once, so the value present on first composition
        // is processed as well as every later change.
        LaunchedEffect(Unit) {
            snapshotFlow { pushState.state.value }
                .map { newState ->
                    PushPermissionHelper.disablePush(!newState)
                    if (newState) {
                        if (view.context.hasNotificationPermission()) {
                            FirebaseMessagingWrapperImpl.INSTANCE.subscribeTopics(FirebaseMessagingWrapperImpl.INSTANCE.getDefaultTopic())
                        } else {
                            // Reverting re-enters this flow with false, which takes the
                            // unsubscribe branch.
                            pushState.state.value = false
                            // The fallback dialog appears only if the permission was requested at
                            // some point before, and it needs the view's context to be an
                            // Activity.
                            if (corePrefs().getNotificationPermissionRequestedFlag()) {
                                FirebaseMessagingWrapperImpl.INSTANCE.showFallbackAlertDialog(view.context as Activity)
                            }
                        }
                    } else {
                        FirebaseMessagingWrapperImpl.INSTANCE.unsubscribeTopics(FirebaseMessagingWrapperImpl.INSTANCE.getDefaultTopic())
                    }
                }.launchIn(scope)
        }

        NotificationSettingsContent(
            chatViewModel = chatViewModel,
            pushNotificationViewModel = pushState,
            warningHandler = warningHandler,
        )
    }

    private fun requestPushPermission(warningHandler: PermissionWarningHandler) {
        showPushNotificationWarning(warningHandler)
    }

    private fun requestPushPermissionAgain(warningHandler: PermissionWarningHandler) {
        showPushNotificationWarning(warningHandler)
    }

    private fun showPushNotificationWarning(warningHandler: PermissionWarningHandler) {
        warningHandler.showWarning(PermissionWarningType.PushNotification)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Keeps the composition, and with it the collecting coroutine scope, alive until the
            // view tree lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            id = ru.ria.ria.R.id.fragment_settings_notifications_id
            setContent {
                SettingsContent(this)
            }
        }
    }

}
