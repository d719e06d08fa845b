/*
 * Asks the user to confirm disconnecting a social network account, and maps provider ids to their
 * icon and label resources. The dialog text joins the disconnect prompt, a space, the provider's
 * label and a question mark.
 */
package ru.belrolia.radioSp21.settings.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.ria.ria.R
import ru.belrolia.riadata.settings.consts.ProviderId

@Composable
fun DialogSocialNetworkDisconnect(
    providerId: ProviderId,
    onOk: () -> Unit,
    onDismissRequest: () -> Unit
) {
    RiaAlertDialog(
        buttonTextOk = R.string.yes_text,
        buttonTextDismiss = R.string.no_text,
        title = R.string.settings_social_account_dlg_disconnect_title,
        text = stringResource(id = R.string.settings_social_account_dlg_disconnect_content) + " " + stringResource(id = getProviderLabel(providerId)) + "?",
        onOk = onOk,
        onDismiss = onDismissRequest
    )
}

/**
 * Only vk, google and odnoklassniki have icons; any other ProviderId throws, so callers must pass
 * one of these three.
 */
fun getProviderIcon(providerId: ProviderId) =
    when (providerId) {
        ProviderId.vk -> R.drawable.ic_vkontakte_bw
        ProviderId.google -> R.drawable.ic_google_bw
        ProviderId.odnoklassniki -> R.drawable.ic_odnoklassniki_bw
        else -> throw Exception("What's the fuck? no social network for $providerId!!!")
    }

/**
 * Covers the same three providers; the dialog calls this while composing, so an unlisted provider
 * throws there.
 */
fun getProviderLabel(providerId: ProviderId) =
    when (providerId) {
        ProviderId.vk -> R.string.settings_login_vk
        ProviderId.google -> R.string.settings_login_google
        ProviderId.odnoklassniki -> R.string.settings_login_class
        else -> throw Exception("What's the fuck? no social network for $providerId!!!")
    }
