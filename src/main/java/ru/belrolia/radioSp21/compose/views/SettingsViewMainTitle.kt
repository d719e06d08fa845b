/*
 * Stacks an optional heading above a paragraph in the secondary font colour, both aligned to the
 * side the caller picks.
 */
package ru.belrolia.radioSp21.compose.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import ria.ui.views.styles.ComposeFontStyle
import ru.ria.ria.R

@Composable
fun SettingsViewMainTitle(horizontalAlignment: Alignment.Horizontal, firstText: String?, secondText: String) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignment
    ) {
        // A null firstText skips the heading completely, leaving only the paragraph.
        firstText?.let { SettingsViewText(text = it, style = ComposeFontStyle.Header2) }
        // Only Alignment.Start gives start-aligned text. Every other alignment, including
        // CenterHorizontally, gives end alignment.
        SettingsViewText(
            text = secondText,
            colorId = R.color.secondary_font,
            style = ComposeFontStyle.Paragraph2Reg,
            textAlign = if (horizontalAlignment == Alignment.Start) TextAlign.Start else TextAlign.End
        )
    }
}
