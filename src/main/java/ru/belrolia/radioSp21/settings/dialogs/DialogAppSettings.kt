/*
 * Shows a dialog asking the user to enable notifications whenever the handler's permissionWarning
 * state holds anything but None, and offers to open the app settings. Both buttons first reset
 * that state to None, so the dialog is not shown on the next recomposition, and only then call the
 * caller's callback.
 */
package ru.belrolia.radioSp21.settings.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import com.PermissionWarningHandler
import ru.ria.ria.R
import ru.belrolia.riadata.core.permissionHelper.PermissionWarningType

@Composable
fun DialogAccountSettings(
    vm: PermissionWarningHandler,
    onOk: () -> Unit,
    onDismiss: () -> Unit
) {
    val notificationPermissionWarning by vm.permissionWarning

    when (notificationPermissionWarning) {
        PermissionWarningType.None -> { }
        else -> {
            RiaAlertDialog(
                buttonTextOk = R.string.settings_open,
                buttonTextDismiss = R.string.cancel,
                title = R.string.enable_notifications,
                text = if (notificationPermissionWarning == PermissionWarningType.AudioServiceNotification) {
                    // Only the audio-service warning gets body text; any other non-None warning
                    // shows the title alone.
                    stringResource(id = R.string.notification_permission_warning)
                } else {
                    null
                },
                onOk = {
                    vm.permissionWarning.value = PermissionWarningType.None
                    vm.openAppSettings()
                    onOk.invoke()
                },
                onDismiss = {
                    vm.permissionWarning.value = PermissionWarningType.None
                    onDismiss.invoke()
                }
            )
        }
    }
}
