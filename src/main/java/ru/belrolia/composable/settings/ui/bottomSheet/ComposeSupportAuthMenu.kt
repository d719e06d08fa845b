/*
 * Hosts a Compose modal bottom sheet inside an ordinary Android View so view-based layouts can
 * show it. When composed, Content creates a settings view model, remembers a coroutine scope and a
 * sheet state that starts Hidden, then animates the sheet open. The sheet holds
 * BottomSheetAuthMenu, and both its closeDialog callback and the system back button hide the sheet
 * through the stored scope.
 */
package ru.belrolia.composable.settings.ui.bottomSheet

import android.content.Context
import android.util.AttributeSet
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.ColorResources
import com.SettingsViewModel
import com.SettingsViewModelImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

/**
 * Объект-обёртка для отображения на экране меню в виде нижнего листа
 */
@OptIn(ExperimentalMaterialApi::class)
class ComposeSupportAuthMenu(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
): AbstractComposeView(context, attributeSet, defStyleAttr), KoinComponent {

    /**
     * Assigned during composition, so it stays null until Content first runs; the hide lambdas
     * launch their animations in it.
     */
    var scope: CoroutineScope? = null
    /**
     * Kept as a field so the back handler and closeDialog lambda share the same state instance
     * that the layout renders.
     */
    private var bottomSheetState: ModalBottomSheetState? = null

    @Composable
    override fun Content() {
        // A new instance is constructed each time Content runs and is passed straight to
        // BottomSheetAuthMenu.
        val settingsViewModel: SettingsViewModel = SettingsViewModelImpl()

        scope = rememberCoroutineScope()
        bottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

        // The Unit key makes this run once on entering composition, turning the initial Hidden
        // state into an animated show.
        LaunchedEffect(key1 = Unit) {
            bottomSheetState?.show()
        }

        // Enabled only while the sheet is visible, so once hidden, back presses fall through to
        // other handlers.
        BackHandler(enabled = bottomSheetState?.isVisible ?: false) {
            scope?.launch {
                bottomSheetState?.hide()
            }
        }

        // The empty content lambda means nothing is drawn behind the scrim except the host view's
        // surroundings.
        ModalBottomSheetLayout(
            sheetContent = {
                Box(
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            colorResource(id = ColorResources.bg_primary)
                        )
                ) {
                    BottomSheetAuthMenu(
                        vm = settingsViewModel,
                        closeDialog = {
                            scope?.launch {
                                bottomSheetState?.hide()
                            }
                        },
                    )
                }
            },
            sheetState = bottomSheetState!!,
            sheetShape = RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp),
            sheetBackgroundColor = colorResource(id = ColorResources.bg_primary),
            scrimColor = colorResource(id = ColorResources.black_semitransparent),
            content = {}
        )

    }

}
