/*
 * Shows a modal confirmation dialog for the settings screens, over a full-screen semi-transparent
 * backdrop. The resource-id overload resolves its strings and passes them to the string overload.
 * The string overload builds a Material AlertDialog with a header-styled title, optional body text
 * and up to two text buttons. A null content text leaves the body empty, and a null cancel text
 * leaves out the second button.
 */
package ru.belrolia.radioSp21.settings.dialogs

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import ria.ui.views.styles.ComposeFontStyle
import ru.belrolia.radioSp21.compose.views.SettingsViewText
import ru.ria.ria.R

/**
 * Resource-id overload: it always resolves the dismiss label to a non-null string, so dialogs
 * built this way always show both buttons.
 */
@Composable
fun RiaAlertDialog(
    @StringRes buttonTextOk: Int,
    @StringRes buttonTextDismiss: Int,
    @StringRes title: Int,
    text: String?,
    onOk: () -> Unit,
    onDismiss: () -> Unit,
) {
    // stringResource is composable, so the labels are resolved during composition and follow
    // configuration changes such as a new locale.
    RiaAlertDialog(
        okText = stringResource(id = buttonTextOk),
        cancelText = stringResource(id = buttonTextDismiss),
        titleText = stringResource(id = title),
        contentText = text,
        onOk = onOk,
        onDismiss = onDismiss,
    )
}

/**
 * okText and titleText are required, while a null cancelText or contentText removes that button or
 * the body text.
 */
@Composable
fun RiaAlertDialog(
    okText: String,
    cancelText: String?,
    titleText: String,
    contentText: String?,
    onOk: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The backdrop fills all the space it is given with the semi-transparent black color and
    // centers the dialog over it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.black_semitransparent)),
        contentAlignment = Alignment.Center
    ) {
        // onDismissRequest runs on back press or an outside tap and shares the cancel button's
        // onDismiss, so callers cannot tell these apart.
        AlertDialog(
            onDismissRequest = onDismiss,
            title = {
                SettingsViewText(
                    text = titleText,
                    colorId = R.color.font,
                    style = ComposeFontStyle.Header4
                )
            },
            text = {
                contentText?.let {
                    // The 20dp top padding keeps the body text apart from the title.
                    SettingsViewText(
                        modifier = Modifier.padding(top = 20.dp),
                        text = contentText,
                        colorId = R.color.font,
                        style = ComposeFontStyle.Paragraph1Reg
                    )
                }
            },
            // The OK text goes into the dismiss slot and the cancel text into the confirm slot
            dismissButton = {
                SettingsViewText(
                    modifier = Modifier
                        .clickable { onOk() }
                        .clip(shapeDefault())
                        .padding(buttonPadding()),
                    text = okText,
                    colorId = R.color.primary,
                    style = ComposeFontStyle.Paragraph1Reg
                )
            },
            confirmButton = {

                cancelText?.let {
                    // clickable sits before clip, so the padding is part of the touch area, but
                    // the press ripple is not clipped to the rounded shape.
                    SettingsViewText(
                        modifier = Modifier
                            .clickable { onDismiss() }
                            .clip(shapeDefault())
                            .padding(buttonPadding()),
                        text = cancelText,
                        colorId = R.color.primary,
                        style = ComposeFontStyle.Paragraph1Reg
                    )
                }
            },
            shape = shapeDefault(),
            backgroundColor = colorResource(id = R.color.background_other)
        )
    }

}

/** The rounded shape of the dialog and of its text buttons. */
private fun shapeDefault() = RoundedCornerShape(8.dp)

/**
 * The padding lies inside the clickable area, so it enlarges each text button's touch target by
 * 12dp on the sides and 8dp above and below.
 */
private fun buttonPadding() = PaddingValues(horizontal = 12.dp, vertical = 8.dp)
