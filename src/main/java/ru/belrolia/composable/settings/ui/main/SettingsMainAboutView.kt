/*
 * Draws the "about" block of the settings screen as a centred column. It shows the logo icon, a
 * gap, then three lines of secondary-colour paragraph text. The lines are read in order from the
 * NavState passed in: version, app id and info.
 */
package ru.belrolia.composable.settings.ui.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.NavState
import ru.ria.ria.R
import ru.belrolia.radioSp21.compose.SettingsTextIcon
import ru.belrolia.radioSp21.compose.views.SettingsViewText
import ria.ui.views.styles.ComposeFontStyle

/**
 * Modifiers apply in order, so both paddings come before the background. The colour therefore
 * fills only the area inside the padding, and the padded margin stays uncoloured. Moving
 * background first would colour the margin too.
 */
@Composable
fun SettingsMainAboutView(
    vm: NavState
) =
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .padding(horizontal = dimensionResource(id = R.dimen.settings_horizontal_padding))
            .padding(vertical = 24.dp)
            .background(colorResource(R.color.background_other))
    ) {

        // The logo is drawn first, and the 16 dp spacer below separates it from the text lines.
        SettingsTextIcon(id = R.drawable.ic_logo_about)

        Spacer(modifier = Modifier.height(16.dp))

        // All three text calls share the same colour, style and centre alignment, so they differ
        // only by the NavState property they show.
        SettingsViewText(
            text = vm.versionText,
            colorId = R.color.secondary_font,
            style = ComposeFontStyle.Paragraph2Reg,
            textAlign = TextAlign.Center
        )
        SettingsViewText(
            text = vm.appIdText,
            colorId = R.color.secondary_font,
            style = ComposeFontStyle.Paragraph2Reg,
            textAlign = TextAlign.Center
        )
        // infoText is converted with toString before display, while the other two values are
        // passed as they are.
        SettingsViewText(
            text = vm.infoText.toString(),
            colorId = R.color.secondary_font,
            style = ComposeFontStyle.Paragraph2Reg,
            textAlign = TextAlign.Center
        )
    }
