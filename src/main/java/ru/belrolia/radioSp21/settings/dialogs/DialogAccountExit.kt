/*
 * Shows a confirmation dialog for logging out of the account; the caller's callbacks go unchanged
 * to RiaAlertDialog, with the logout label on the confirm button.
 */
package ru.belrolia.radioSp21.settings.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.ria.ria.R

@Composable
fun DialogAccountExit(
    onOk: () -> Unit,
    onDismiss: () -> Unit
) {
    RiaAlertDialog(
        buttonTextOk = R.string.profile_settings_logout,
        buttonTextDismiss = R.string.cancel,
        text = stringResource(id = R.string.settings_social_account_dlg_exit_content),
        title = R.string.settings_social_account_dlg_exit_title,
        onOk = onOk,
        onDismiss = onDismiss
    )
}
