/*
 * Draws one clickable settings row. A full-width Box with a background colour from resources runs
 * onClick when tapped. It centres either an icon-and-text Row or the text alone, and the icon is
 * shown only when an icon id is given and isIconEnabled() returns true.
 */
package ru.belrolia.radioSp21.compose.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.isIconEnabled
import ru.ria.ria.R
import ru.belrolia.radioSp21.compose.SettingsTextIcon

@Composable
fun SettingsViewIconTextRow(
    @StringRes text: Int,
    @DrawableRes icon: Int? = null,
    @ColorRes colorId: Int = R.color.font,
    @ColorRes bgColorId: Int = R.color.background_other,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // clickable and background come before both padding calls, so the padded margin is painted and
    // also accepts taps.
    Box(
        modifier = modifier
            .background(colorResource(bgColorId))
            .clickable { onClick() }
            .padding(horizontal = dimensionResource(R.dimen.settings_horizontal_padding))
            .padding(vertical = 16.dp)
            .fillMaxWidth()
            .wrapContentSize(),
    ) {
        if (icon != null) {
            // The Row is centred with a 54dp end padding, so the icon and text sit 27dp left of
            // the Box centre.
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(end = 54.dp),
                horizontalArrangement = Arrangement.spacedBy(35.dp, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // If an icon id is given but isIconEnabled() is false, only the text is drawn,
                // still shifted left inside the Row.
                if (isIconEnabled()) {
                    SettingsTextIcon(icon)
                }
                SettingsViewText(
                    id = text,
                    colorId = colorId
                )
            }
        } else {
            // With no icon, the text is centred directly in the Box and has no left offset.
            SettingsViewText(
                modifier = Modifier.align(Alignment.Center),
                id = text,
            )
        }
    }
}
