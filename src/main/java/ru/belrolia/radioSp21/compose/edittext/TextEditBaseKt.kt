/*
 * Renders a themed single text field whose text lives in a MutableState owned by the caller, with
 * a helper line underneath that shows an error or an info message. Each edit is checked against an
 * optional length cap before being written back to that state. A remembered focus flag is set by
 * the field's focus events and enables a back-press handler that drops focus and hides the
 * keyboard. For password input, an icon at the end of the field reveals the text only while it is
 * pressed.
 */
package ru.belrolia.radioSp21.compose.edittext

import android.view.MotionEvent
import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.composeFontOf
import com.composeTextStyle

import ria.ui.views.styles.ComposeFontStyle

import ru.ria.ria.R
import ru.belrolia.radioSp21.compose.SettingsTextIcon
import ru.belrolia.reader4.ReaderApp

/**
 * Компонент для ввода, использует согласованные elements, к которым добавляется TextFieldKt
 *
 * [modifier] Модификатор
 * [labelResId] Заголовок
 * [isReadOnly] Только для чтения, если false, можно ввести текст
 * [keyboardType] Тип клавиатуры
 * [imeAction] ime
 * [errResId] Ошибка
 * [showError] Фолговая переменная: показать/скрыть ошибку
 * [text] Текст
 * [visualTransformation] Либо пароль, либо без обработки
 * [singleLine] Однострочный
 * [msgInfo] Информационное сообщение, которое показывается внизу
 * [maxSymbols] Максимальная длина текста, 0 — без ограничения
 * [onDone] Действие по кнопке клавиатуры
 **/
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BaseTextEdit(
    modifier: Modifier = Modifier,
    @StringRes labelResId: Int? = null,
    text: MutableState<String>,
    @StringRes errResId: Int? = null,
    showError: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    isReadOnly: Boolean = false,
    imeAction: ImeAction = ImeAction.Default,
    singleLine: Boolean = true,
    msgInfo: String? = null,
    maxSymbols: Int = 0,
    onDone: () -> Unit = {},
) {
    // Only primary and secondary are replaced; every other theme color is copied from the
    // enclosing theme, and the colors passed explicitly below still take precedence inside the
    // field.
    MaterialTheme(
        colors = MaterialTheme.colors.copy(
            primary = colorResource(id = R.color.tint_primary),
            secondary = colorResource(id = R.color.error)
        ),
    ) {
        // This focus manager is shared by the back handler and both keyboard actions, so they all
        // clear or move the same focus.
        val focusManager = LocalFocusManager.current
        // Ошибка показывается только для непустого текста
        val isErrorShown = showError && text.value.isNotEmpty()
        // The password is masked only when the keyboard type is Password and the reveal icon is
        // not held; for other keyboard types the visualTransformation parameter is applied to the
        // field.
        val isPasswordVisible = remember { mutableStateOf(false) }
        // Saved across recreation so the back handler keeps the same enabled state; its only
        // writer is the field's onFocusEvent.
        val isFocused = rememberSaveable { mutableStateOf(false) }
        // May be null when no software keyboard controller is available, which is why it is only
        // called with a safe call.
        val keyboardController = LocalSoftwareKeyboardController.current

        // While the field has focus, the first back press is handled here and does not reach outer
        // handlers; after focus is cleared, the handler turns off and later presses go on as
        // usual.
        BackHandler(enabled = isFocused.value) {
            // Passing true clears focus even if the focused node would otherwise keep it.
            focusManager.clearFocus(true)
            keyboardController?.hide()
        }

        // The caller's modifier is applied to this Column only; the TextField inside fills its width.
        Column(
            modifier = modifier
                .padding(horizontal = dimensionResource(id = R.dimen.settings_horizontal_padding))
        ) {
            // The Box stacks the reveal icon on top of the field's end edge instead of placing it
            // beside the field.
            Box {
                // The field is disabled as well as read-only when isReadOnly is set. An edit is
                // kept only if it fits the cap, and a longer one is dropped whole rather than cut:
                // with maxSymbols 5, "abcde" is stored but "abcdef" leaves the old value. The
                // onDone callback runs for both the Done and Next IME actions, before the focus
                // move for Next and after clearing focus for Done. With singleLine true, TextField
                // uses one line regardless of maxLines.
                TextField(
                    isError = isErrorShown,
                    value = text.value,
                    enabled = !isReadOnly,
                    readOnly = isReadOnly,
                    singleLine = singleLine,
                    onValueChange = { if (maxSymbols == 0 || maxSymbols >= it.length) text.value = it },

                    modifier = Modifier.fillMaxWidth()
                        .onFocusEvent {
                            // Runs on every focus change, so the flag follows both gaining and
                            // losing focus.
                            isFocused.value = it.isFocused
                        },
                    label = {
                        Text(
                            if (labelResId != null) stringResource(id = labelResId) else "",
                            color = colorResource(id = R.color.secondary_font),
                            style = composeTextStyle(
                                ReaderApp.getInstance(),
                                composeFontOf(ComposeFontStyle.Paragraph1Reg),
                                ComposeFontStyle.Paragraph1Reg,
                                R.color.secondary_font
                            )
                        )
                    },
                    placeholder = {},

                    visualTransformation =
                    if (!keyboardType.equals(KeyboardType.Password))
                        visualTransformation
                    else if (!isPasswordVisible.value)
                        PasswordVisualTransformation()
                    else
                        VisualTransformation.None,
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = keyboardType,
                        imeAction = imeAction
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.clearFocus()
                            onDone()
                        },
                        onNext = {
                            onDone()
                            focusManager.moveFocus(FocusDirection.Next)
                        },
                    ),
                    maxLines = Int.MAX_VALUE,
                    textStyle = composeTextStyle(
                        ReaderApp.getInstance(),
                        composeFontOf(ComposeFontStyle.Paragraph1Reg),
                        ComposeFontStyle.Paragraph1Reg,
                        R.color.font
                    ),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.White,
                        cursorColor = colorResource(id = R.color.tint_primary),
                        focusedIndicatorColor = colorResource(id = R.color.tint_primary),
                        unfocusedIndicatorColor = colorResource(id = R.color.stroke_secondary)
                    )
                )

                // The icon exists only for the Password keyboard type and only while some text has
                // been typed, so an empty password field has no reveal control.
                if (keyboardType.equals(KeyboardType.Password) && text.value.isNotEmpty()) {
                    SettingsTextIcon(
                        R.drawable.pass_visibility,
                        Modifier
                            .align(Alignment.CenterEnd)
                            .pointerInteropFilter {
                                // Raw MotionEvents are used so the reveal state follows the finger
                                // directly. It is on from press to release and never stays on
                                // after the press ends.
                                when (it.action) {
                                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> isPasswordVisible.value =
                                        true
                                    // CANCEL is included so the text is masked again when the
                                    // gesture is taken away, for example by a scrolling parent.
                                    MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL ->
                                        isPasswordVisible.value = false
                                }
                                // Every event is consumed, so touches on the icon do not pass
                                // through to the field underneath.
                                true
                            }
                    )
                }
            }

            // The line shows the error string when the error is shown and a resource is given.
            // Otherwise it shows msgInfo if that is non-blank, and otherwise an empty string.
            Text(
                modifier = Modifier.padding(start = 16.dp),
                text = if (isErrorShown && errResId != null) {
                    stringResource(id = errResId)
                } else if (!msgInfo.isNullOrBlank()) {
                    msgInfo
                } else "",
                textAlign = TextAlign.Start,
                style = if (!msgInfo.isNullOrBlank()) {
                    // The color follows showError, not isErrorShown. For example, with showError
                    // true, an empty text and a non-blank msgInfo, the info message is drawn in
                    // the error color. With msgInfo blank, a shown error string uses
                    // secondary_font.
                    composeTextStyle(
                        ReaderApp.getInstance(),
                        composeFontOf(ComposeFontStyle.Paragraph1Reg),
                        ComposeFontStyle.Paragraph3Reg,
                        if (showError) R.color.error else R.color.tint_primary
                    )
                } else composeTextStyle(
                    ReaderApp.getInstance(),
                    composeFontOf(ComposeFontStyle.Paragraph1Reg),
                    ComposeFontStyle.Paragraph3Reg,
                    R.color.secondary_font
                )
            )
        }
    }
}
