/*
 * Lists the social login providers that are not yet linked as rows in a scrollable column and lets
 * the user pick one to link. The set of linked providers comes from the view model's
 * linkedProvider state, collected so the menu recomposes when it changes, and a row disappears
 * once its provider is in that set. A tap goes through selectProvider, which closes the sheet
 * before passing the provider id to the view model. If both providers shown here are linked, the
 * column is empty.
 */
package ru.belrolia.composable.settings.ui.bottomSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

import com.SocialAccountSelectViewModel

import ru.ria.ria.R
import ru.belrolia.radioSp21.compose.views.SettingsViewIconTextRow
import ru.belrolia.riadata.settings.consts.ProviderId

@Composable
fun BottomSheetSocialAccountSelectMenu(vm: SocialAccountSelectViewModel, closeDialog: () -> Unit) {
    val scroll = rememberScrollState()
    val linkedProviders = vm.linkedProvider.collectAsState()

    Box(contentAlignment = Alignment.Center) {
        Column(modifier = Modifier
            .verticalScroll(scroll, true)
            .background(colorResource(R.color.background_other)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {

            // Only offer providers that are not linked yet
            if (linkedProviders.value.contains(ProviderId.vk).not()) {
                SettingsViewIconTextRow(
                    text = R.string.settings_login_vk,
                    icon = R.drawable.ic_vkontakte_bw,
                    bgColorId = R.color.background_other,
                    onClick = { selectProvider(closeDialog, vm, ProviderId.vk) })
            }
            if (linkedProviders.value.contains(ProviderId.odnoklassniki).not()) {
                SettingsViewIconTextRow(
                    text = R.string.settings_login_class,
                    icon = R.drawable.ic_odnoklassniki_bw,
                    bgColorId = R.color.background_other,
                    onClick = { selectProvider(closeDialog, vm, ProviderId.odnoklassniki) })
            }
        }
    }
}

/**
 * Keeps one close-then-select order for both rows, so the sheet is dismissed before
 * selectProviderForLink runs.
 */
private fun selectProvider(closeDialog: () -> Unit, vm: SocialAccountSelectViewModel, id: ProviderId) {
    closeDialog()
    vm.selectProviderForLink(id)
}
