/*
 * The show-once hint dialogs (the article swipe hint; the disabled-images notice): a flag in the
 * prefs says whether the hint was shown; it is visible until dismissed, and dismissing stores the
 * flag. appViewModelsModules binds PrefsViewModelImpl to the swipe-hint flag of RiaBestPrefs.
 */
package com

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

interface DialogShowHandlerViewModel {
    val isVisible: State<Boolean?>
    fun onDismiss()
}

interface PrefsViewModel : DialogShowHandlerViewModel {
    fun wasHintShown(): Boolean
    fun showHintState(): State<Boolean>
}

class PrefsViewModelImpl(
    private val getShownFlag: () -> Boolean,
    private val setShownFlag: () -> Unit,
) : PrefsViewModel {
    private val visible: MutableState<Boolean> = mutableStateOf(!getShownFlag())

    override val isVisible: State<Boolean?> get() = visible

    override fun wasHintShown(): Boolean = getShownFlag()

    override fun showHintState(): State<Boolean> = visible

    override fun onDismiss() {
        setShownFlag()
        visible.value = false
    }
}

/** For previews: always visible, dismissing only hides it. */
class PreviewDialogShowHandlerViewModel : DialogShowHandlerViewModel {
    private val visible: MutableState<Boolean?> = mutableStateOf(true)
    override val isVisible: State<Boolean?> get() = visible
    override fun onDismiss() {
        visible.value = false
    }
}

val dialogShape = RoundedCornerShape(12.dp)

@Composable
fun TextButton(text: String, color: Int, modifier: Modifier = Modifier) {
    Text(text = text, color = colorResource(color), modifier = modifier)
}
