/*
 * Wraps a Material modal bottom sheet in shared styling: the sheet content sits in a full-width
 * box on the primary background, with 6dp rounded top corners and a semitransparent black scrim.
 * The caller owns the sheet state, so any show or hide elsewhere acts on the same sheet. While the
 * sheet is visible, system Back hides it here and is not passed further.
 */
package ru.belrolia.composable.settings.ui.bottomSheet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.ColorResources
import kotlinx.coroutines.launch

@Composable
public fun BottomSheetBase(
    modalBottomSheetState: ModalBottomSheetState,
    sheetContent: @Composable BoxScope.() -> Unit,
    content: @Composable () -> Unit
) {
    // hide() is a suspend call, so it needs a scope; this one is tied to the composition and is
    // cancelled when the composition leaves.
    val coroutineScope = rememberCoroutineScope();
    // This is disabled while the sheet is hidden, so Back then goes on to the activity.
    BackHandler(enabled = modalBottomSheetState.isVisible) {
        coroutineScope.launch {
            modalBottomSheetState.hide()
        }
    }

    ModalBottomSheetLayout(
        sheetContent = {
            Box(modifier = Modifier
                .padding(vertical = 16.dp, horizontal = 0.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .background(colorResource(ColorResources.bg_primary)),
            ) {
                sheetContent()
            }
        },
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(
            topStart = 6.dp, topEnd = 6.dp,
            bottomEnd = 0.dp, bottomStart = 0.dp
        ),
        sheetBackgroundColor = colorResource(id = ColorResources.bg_primary),
        scrimColor = colorResource(id = ColorResources.black_semitransparent),
        content = { content() },
    )
}
