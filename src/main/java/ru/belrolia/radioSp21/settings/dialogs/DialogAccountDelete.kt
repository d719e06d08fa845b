/*
 * Shows a confirmation dialog for deleting the account, passing the caller's onOk and onDismiss
 * unchanged to RiaAlertDialog with delete and cancel button labels.
 */
package ru.belrolia.radioSp21.settings.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.ria.ria.R

@Composable
fun DialogAccountDelete(
    onOk: () -> Unit,
    onDismiss: () -> Unit
) {
    RiaAlertDialog(
        buttonTextOk = R.string.delete,
        buttonTextDismiss = R.string.cancel,
        text = stringResource(id = R.string.settings_social_account_dlg_delete_content),
        title = R.string.profile_remove_account,
        onOk = onOk,
        onDismiss = onDismiss
    )
}
