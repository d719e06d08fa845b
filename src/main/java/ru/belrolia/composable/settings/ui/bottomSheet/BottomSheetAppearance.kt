package ru.belrolia.composable.settings.ui.bottomSheet

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import com.SheetAppearance

/** The older hub's form of [BottomSheetBase]: the screen's content under the sheet that [appearance] shows. */
@Composable
fun BottomSheetBase(
    modalBottomSheetState: ModalBottomSheetState,
    content: @Composable () -> Unit,
    appearance: SheetAppearance,
) {
    BottomSheetBase(
        modalBottomSheetState = modalBottomSheetState,
        sheetContent = { with(appearance) { SheetContent() } },
        content = content,
    )
}
