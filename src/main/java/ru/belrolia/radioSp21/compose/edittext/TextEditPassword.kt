/*
 * A password text field that passes every argument straight to BaseTextEdit and adds only two
 * fixed settings: the password keyboard type and PasswordVisualTransformation, which masks the
 * characters shown on screen.
 */
package ru.belrolia.radioSp21.compose.edittext

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.foundation.layout.fillMaxWidth

/**
 * The caller owns the text state and hands the same MutableState to BaseTextEdit. By default no
 * error is set, and pressing Done does nothing.
 */
@Composable
fun TextEditPassword(
    @StringRes labelResId: Int,
    text: MutableState<String>,
    @StringRes errResId: Int? = null,
    showError: Boolean = false,
    modifier: Modifier = Modifier.fillMaxWidth(),
    imeAction: ImeAction = ImeAction.Done,
    onDone: () -> Unit = {}
) {
    BaseTextEdit(
        modifier = modifier,
        labelResId = labelResId,
        text = text,
        errResId = errResId,
        showError = showError,
        keyboardType = KeyboardType.Password,
        visualTransformation = PasswordVisualTransformation(),
        imeAction = imeAction,
        onDone = onDone
    )
}
