/*
 * Shows the user's header and description in a centred column with 4 dp between items. Both values
 * are read from UserState by delegation, so the column recomposes when either one changes.
 */
package ru.belrolia.composable.settings.ui.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.UserState

import ria.ui.views.styles.ComposeFontStyle

import ru.ria.ria.R
import ru.belrolia.radioSp21.compose.views.SettingsViewText

@Composable
fun SettingsViewDetailedUserInfo(
    modifier: Modifier = Modifier,
    vmInfo: UserState
) {
    val header by vmInfo.userHeader
    val description by vmInfo.userDescription
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null header skips this text completely, leaving the description as the only item in
        // the column.
        header?.let {
            SettingsViewText(
                text = it,
                style = ComposeFontStyle.Header2)
        }
        // The description is always shown, in the secondary font colour.
        SettingsViewText(
            text = description,
            colorId = R.color.secondary_font,
            style = ComposeFontStyle.Paragraph3Reg)
    }
}
