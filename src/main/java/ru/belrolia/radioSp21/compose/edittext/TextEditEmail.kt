package ru.belrolia.radioSp21.compose.edittext

import androidx.annotation.StringRes
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

/**
 * Email field; defaults to full width and moves focus on with ImeAction.Next unless another action
 * is given.
 */
@Composable
fun TextEditEmail(
    @StringRes
    labelResId: Int,
    text: MutableState<String>,
    modifier: Modifier = Modifier.fillMaxWidth(),
    isReadOnly: Boolean = false,
    imeAction: ImeAction = ImeAction.Next,
    onDone: () -> Unit = {},
) {
    // The field has no error state of its own. Input is capped at 70 characters.
    BaseTextEdit(
        // The field itself does not take focus
        modifier.focusable(false),
        labelResId,
        text,
        null,
        false,
        KeyboardType.Email,
        isReadOnly = isReadOnly,
        imeAction = imeAction,
        maxSymbols = 70,
        onDone = onDone,
    )
}
