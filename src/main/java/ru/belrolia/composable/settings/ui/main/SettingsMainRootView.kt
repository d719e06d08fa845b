/*
 * Builds the settings main screen inside a modal bottom sheet. The settings list is the page
 * content and an auth menu is the sheet content. On first composition the view model's sheet
 * request is reset to zero, then watched, and the sheet opens for any non-zero value. The auth
 * menu's callback closes the sheet again.
 */
package ru.belrolia.composable.settings.ui.main

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import com.NavState
import com.SettingsViewModel
import com.UserState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import ru.belrolia.composable.settings.ui.bottomSheet.BottomSheetAuthMenu
import ru.belrolia.composable.settings.ui.bottomSheet.BottomSheetBase

@Composable
fun SettingsMainRootView(vmMain: SettingsViewModel, vmInfo: UserState, vmAbout: NavState) {
    val coroutineScope = rememberCoroutineScope()
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    )

    // The Unit key runs this once per entry into composition.
    LaunchedEffect(Unit) {
        // The reset happens before observing because snapshotFlow emits the current value first,
        // so a leftover request cannot reopen the sheet at once.
        vmMain.bottomSheetRequest().value = 0L
        // Any non-zero request value opens the bottom sheet
        snapshotFlow { vmMain.bottomSheetRequest().value }
            .onEach {
                // snapshotFlow emits only on change, so setting the same non-zero value twice
                // shows the sheet just once.
                if (it != 0L) {
                    bottomSheetState.show()
                }
            }
            .shareIn(coroutineScope, SharingStarted.Eagerly, 1)
    }

    BottomSheetBase(
        modalBottomSheetState = bottomSheetState,
        sheetContent = {
            bottomSheetContent(vmMain, coroutineScope, bottomSheetState)
        },
        content = { mainContent(vmMain, vmInfo, vmAbout) }
    )

}

@Composable
private fun bottomSheetContent(
    vmMain: SettingsViewModel,
    coroutineScope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState
) {
    BottomSheetAuthMenu(vmMain) {
        hideBottomSheet(coroutineScope, bottomSheetState)
    }
}

/**
 * hide() suspends, so it is launched on the remembered scope from the plain callback.
 */
private fun hideBottomSheet(coroutineScope: CoroutineScope, bottomSheetState: ModalBottomSheetState) {
    coroutineScope.launch {
        bottomSheetState.hide()
    }
}

@Composable
private fun mainContent(
    vmMain: SettingsViewModel,
    vmInfo: UserState,
    vmAbout: NavState,
) {
    SettingsMainItemsList(vmMain = vmMain, vmInfo = vmInfo, vmAbout = vmAbout)
}
