package ru.belrolia.radioSp21.compose.views

import android.app.Application
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import ria.ui.views.RiaViewText
import ria.ui.views.styles.ComposeFontStyle
import ru.ria.ria.R

/** The settings screens' text: RiaViewText in the app's font family, scaled by the user's font setting. */
@Composable
fun SettingsViewText(
    modifier: Modifier = Modifier,
    text: String,
    @ColorRes colorId: Int = R.color.font,
    style: ComposeFontStyle = ComposeFontStyle.Paragraph1Reg,
    textAlign: TextAlign = TextAlign.Start
) {
    RiaViewText(FontFamily.Default, LocalContext.current.applicationContext as Application, modifier, text, colorId, style, textAlign)
}

/** Variant with a string resource; fontSetting, when given, scales the text instead of the stored setting. */
@Composable
fun SettingsViewText(
    modifier: Modifier = Modifier,
    @StringRes id: Int,
    @ColorRes colorId: Int = R.color.font,
    style: ComposeFontStyle = ComposeFontStyle.Paragraph1Reg,
    textAlign: TextAlign = TextAlign.Start,
    fontSetting: Float? = null
) {
    val app = LocalContext.current.applicationContext as Application
    if (fontSetting == null) {
        RiaViewText(FontFamily.Default, app, modifier, stringResource(id), colorId, style, textAlign)
    } else {
        RiaViewText(FontFamily.Default, app, modifier, id = id, colorId = colorId, style = style, textAlign = textAlign, fontSetting = fontSetting)
    }
}
