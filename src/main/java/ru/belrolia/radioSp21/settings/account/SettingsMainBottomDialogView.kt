/*
 * Shows the settings main content in a modal bottom sheet that starts hidden. The sheet opens
 * through a callback passed to SettingsMainContent and hides whenever the view model's
 * bottomSheetAction becomes non-zero.
 */
package ru.belrolia.radioSp21.settings.account

import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import com.SettingsMainContent
import com.SettingsViewModel
import com.SheetAppearance
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import ru.belrolia.composable.settings.ui.bottomSheet.BottomSheetBase

@Composable
internal fun SettingsMainBottomDialogView(vmMain: SettingsViewModel) {

    val coroutineScope = rememberCoroutineScope()

    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    )

    LaunchedEffect(Unit) {
        // The action is reset first, so a stale non-zero value does not hide the sheet as soon as
        // the flow emits its current value. The flow is shared eagerly in the composition's scope,
        // which starts its collection.
        vmMain.bottomSheetAction.value = 0L
        // hide the sheet whenever a non-zero action is posted
        snapshotFlow { vmMain.bottomSheetAction.value as Long }
            .onEach {
                if (it != 0L) {
                    bottomSheetState.hide()
                }
            }
            .shareIn(coroutineScope, SharingStarted.Eagerly, 1)
    }

    BottomSheetBase(
        bottomSheetState,
        {
            SettingsMainContent(vmMain) {
                // show() is a suspend call, so it is launched in the remembered scope.
                coroutineScope.launch {
                    bottomSheetState.show()
                }
            }
        },
        SheetAppearance.Default
    )
}
