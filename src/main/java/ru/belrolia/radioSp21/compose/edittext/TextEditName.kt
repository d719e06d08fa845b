package ru.belrolia.radioSp21.compose.edittext

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

@Composable
fun TextEditName(
    @StringRes
    labelResId: Int,
    text: MutableState<String>,
    showError: Boolean = false,
    modifier: Modifier = Modifier.fillMaxWidth(),
    imeAction: ImeAction = ImeAction.Next,
    onDone: () -> Unit = {},
) {
    // Relies on BaseTextEdit defaults for length limit and read-only state; unlike the email
    // field, no maximum length is passed here.
    BaseTextEdit(
        modifier,
        labelResId,
        text,
        showError = showError,
        keyboardType = KeyboardType.Text,
        imeAction = imeAction,
        onDone = onDone,
    )
}
