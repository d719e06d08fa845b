package com

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import org.koin.core.context.GlobalContext
import ru.belrolia.composable.settings.ui.bottomSheet.BottomSheetAuthMenu

/** What the older settings hub's bottom sheet (SettingsMainBottomDialogView) shows. */
enum class SheetAppearance {
    /** The sign-in/sign-up menu; a choice posts the view model's bottomSheetAction, which hides the sheet. */
    Default;

    @Composable
    fun BoxScope.SheetContent() {
        val vm = remember { GlobalContext.get().get<SettingsViewModel>() }
        BottomSheetAuthMenu(vm) {
            vm.bottomSheetAction.value = System.currentTimeMillis()
        }
    }
}
