/*
 * Draws a full-width settings row with a label at the start and a switch at the end, optionally
 * with an icon before the label. The caller's MutableState is handed straight to SettingSwitch, so
 * the checked value lives outside this row. The label colour comes from the isDarkMode() check,
 * made each time the row composes.
 */
package ru.belrolia.radioSp21.compose.views

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ria.ui.views.styles.ComposeFontStyle
import ru.ria.ria.R
import ru.belrolia.radioSp21.compose.SettingSwitch
import ru.belrolia.radioSp21.compose.SettingsTextIcon
import ru.belrolia.riadata.settings.di.modules.isDarkMode

@Composable
fun SettingsViewSwitchRow(
    isChecked: MutableState<Boolean>,
    @StringRes text: Int,
    @StringRes icon: Int? = null
) {
    // A Box lets the label and the switch be aligned separately, at start and end of the same row,
    // with 4 dp above and below.
    Box(
        Modifier
            .padding(0.dp, 4.dp)
            .fillMaxWidth()
            .wrapContentSize(Alignment.Center)
    ) {
        val textColor = if (isDarkMode()) R.color.font else R.color.label_primary
        val fontStyle =
            if (isDarkMode()) ComposeFontStyle.Paragraph1Reg else ComposeFontStyle.Paragraph1Reg
        if (icon != null) {
            // The 54 dp end padding reserves room for the switch drawn at CenterEnd. Icon and
            // label are spaced 35 dp apart.
            Row(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(end = 54.dp),
                horizontalArrangement = Arrangement.spacedBy(35.dp, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SettingsTextIcon(id = icon)
                SettingsViewText(
                    id = text,
                    colorId = textColor,
                    style = fontStyle
                )
            }
        } else {
            // Without an icon the label sits directly in the Box, and no end padding is reserved,
            // unlike the icon branch.
            SettingsViewText(
                Modifier.align(Alignment.CenterStart),
                id = text,
                colorId = textColor,
                style = fontStyle
            )
        }

        // Declared after the text, so the Box draws it on top of the text wherever the two
        // overlap.
        SettingSwitch(
            Modifier.align(Alignment.CenterEnd),
            isChecked
        )
    }
}
