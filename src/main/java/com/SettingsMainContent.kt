package com

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import org.koin.core.context.GlobalContext
import ru.belrolia.composable.settings.ui.main.SettingsMainItemsList
import ru.belrolia.riadata.settings.di.internal.UserViewModel

/**
 * The older settings hub's list: the built hub's rows; the account row's request for the sign-in
 * sheet (the view model's bottomSheetRequest) calls [showSheet].
 */
@Composable
fun SettingsMainContent(vmMain: SettingsViewModel, showSheet: () -> Unit) {
    val vmInfo = rememberSettingsUserInfoViewModel(remember { GlobalContext.get().get<UserViewModel>() })
    val vmAbout = rememberSettingsAboutViewModel()
    val onRequest = rememberUpdatedState(showSheet)
    LaunchedEffect(vmMain) {
        vmMain.bottomSheetRequest().value = 0L
        snapshotFlow { vmMain.bottomSheetRequest().value }.collect {
            if (it != 0L) onRequest.value()
        }
    }
    MaterialTheme {
        SettingsMainItemsList(vmMain = vmMain, vmInfo = vmInfo, vmAbout = vmAbout)
    }
}
