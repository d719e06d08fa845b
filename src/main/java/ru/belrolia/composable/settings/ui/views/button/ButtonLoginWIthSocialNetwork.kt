/*
 * Draws a fixed-size outlined sign-in button for one provider, with the icon and label both looked
 * up by providerId. The enabled flag is handled here rather than by the Material Button: it gates
 * the click and swaps the background to a grey resource.
 */
package ru.belrolia.composable.settings.ui.views.button

import androidx.annotation.ColorRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ria.ui.views.styles.ComposeFontStyle

import ru.ria.ria.R
import ru.belrolia.radioSp21.compose.views.SettingsViewText
import ru.belrolia.radioSp21.settings.dialogs.getProviderIcon
import ru.belrolia.radioSp21.settings.dialogs.getProviderLabel
import ru.belrolia.riadata.settings.consts.ProviderId

@Composable
fun ButtonLoginWithSocialNetwork(
    providerId: ProviderId,
    modifier: Modifier = Modifier.padding(vertical = 8.dp),
    @ColorRes textColorId: Int = R.color.font,
    @ColorRes bgColorId: Int = R.color.background_other,
    fontStyle: ComposeFontStyle = ComposeFontStyle.Paragraph1Reg,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    Button(
        enabled = true,
        onClick = { if (enabled) onClick() },
        modifier = modifier.width(343.dp).height(54.dp).border(1.dp, colorResource(R.color.stroke), RoundedCornerShape(10.dp)),
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(colorResource(if (enabled) bgColorId else R.color.purple_gray)),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(id = getProviderIcon(providerId)),
                contentDescription = ""
            )

            // The text keeps textColorId whether or not the button is enabled.
            SettingsViewText(
                id = getProviderLabel(providerId),
                colorId = textColorId,
                style = fontStyle
            )
        }
    }
}
