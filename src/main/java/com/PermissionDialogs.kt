/*
 * Draws a Compose alert dialog from the checker's permissionWarning state. Reading that state
 * makes this composable recompose whenever it changes. Each way out (outside tap or back, OK,
 * Cancel) first writes None back, which removes the dialog on the next recomposition. The caller's
 * onOk or onDismiss then runs.
 */
package com

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import ru.belrolia.riadata.core.permissionHelper.PermissionWarningType
import ru.ria.ria.R

/**
 * Asks the user to allow notifications while the checker holds a warning: OK opens the app's
 * system settings, either button clears the warning.
 */
@Composable
fun PermissionDialogs(
    checker: AppSettingsHandlerViewModel,
    onOk: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The delegated read subscribes this composable to the state, so code elsewhere that sets a
    // warning makes the dialog appear.
    val warning by checker.permissionWarning
    // None shows nothing: returning here emits no dialog, and that is what hides it after any
    // button resets the warning.
    if (warning == PermissionWarningType.None) return

    // onDismissRequest fires on a tap outside the dialog or the back key. It clears the warning
    // like Cancel does, or the dialog would be drawn again on the next recomposition.
    AlertDialog(
        onDismissRequest = {
            checker.permissionWarning.value = PermissionWarningType.None
            onDismiss()
        },
        title = { Text(stringResource(R.string.enable_notifications)) },
        text = if (warning == PermissionWarningType.AudioServiceNotification) {
            { Text(stringResource(R.string.notification_permission_warning)) }
        } else {
            // Any warning other than AudioServiceNotification shows the title alone, with no body
            // text.
            null
        },
        confirmButton = {
            TextButton(onClick = {
                checker.permissionWarning.value = PermissionWarningType.None
                checker.openAppSettings()
                onOk()
            }) { Text(stringResource(R.string.settings_open)) }
        },
        dismissButton = {
            TextButton(onClick = {
                checker.permissionWarning.value = PermissionWarningType.None
                onDismiss()
            }) { Text(stringResource(R.string.cancel)) }
        },
    )
}
