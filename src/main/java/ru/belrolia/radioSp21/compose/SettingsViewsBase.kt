/*
 * Compose building blocks for settings screens: a switch bound to a caller-owned MutableState, a
 * one-dp full-width divider, an icon image and a fixed-size rounded button. All colours come from
 * app colour resources. The button stays enabled at the Material level and handles its disabled
 * state itself, by swapping in tertiary colours and ignoring clicks.
 */
package ru.belrolia.radioSp21.compose

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ria.ui.views.styles.ComposeFontStyle

import ru.ria.ria.R
import ru.belrolia.radioSp21.compose.views.SettingsViewText

@Composable
fun SettingSwitch(
    modifier: Modifier = Modifier,
    isChecked: MutableState<Boolean>
) {
    // The switch writes each toggle straight into isChecked, so the caller that owns the state
    // sees the change and recomposes without a separate callback.
    Switch(
        checked = isChecked.value,
        onCheckedChange = { isChecked.value = it },
        enabled = true,
        colors = SwitchDefaults.colors(
            checkedThumbColor = colorResource(id = R.color.tint_primary),
            checkedTrackColor = colorResource(id = R.color.tint_primary),
            uncheckedThumbColor = colorResource(id = R.color.scroll_slider),
            uncheckedTrackColor = colorResource(id = R.color.scroll_background)
        ),
        modifier = modifier
    )
}

@Composable
internal fun SettingsDivider() {
    Spacer(
        modifier = Modifier
            .height(1.dp)
            .fillMaxWidth()
            .background(colorResource(id = R.color.background))
    )
}

@Composable
internal fun SettingsTextIcon(@DrawableRes id: Int, modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(id = id),
        contentDescription = "",
        modifier = modifier
    )
}

@Composable
internal fun SettingsTextButton(
    modifier: Modifier = Modifier,
    @StringRes textId: Int,
    @ColorRes textColorId: Int = R.color.label_on_tint,
    @ColorRes bgColorId: Int = R.color.tint_primary,
    fontStyle: ComposeFontStyle = ComposeFontStyle.Header4,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Button is always passed enabled = true and the enabled flag is checked inside onClick
    // instead. A "disabled" button therefore still reacts to presses visually but never calls
    // onClick, and only the colours chosen here make it look disabled.
    Button(
        enabled = true,
        onClick = {
            if (enabled) onClick()
        },
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            disabledElevation = 0.dp,
            hoveredElevation = 0.dp,
            focusedElevation = 0.dp
        ),
        shape = RoundedCornerShape(10.dp),
        modifier = modifier.width(343.dp).height(54.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = if (enabled) bgColorId else R.color.bg_tertiary)
        )
    ) {
        // Text colour follows the same flag as the background: textColorId when enabled,
        // label_tertiary otherwise.
        SettingsViewText(
            id = textId,
            colorId = if (enabled) textColorId else R.color.label_tertiary,
            style = fontStyle
        )
    }
}
