package com

import android.app.Application
import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import org.koin.androidx.compose.getKoin
import ria.ui.views.styles.ComposeFontStyle
import ru.belrolia.riadata.settings.di.internal.RiaCorePrefs

/**
 * The text style of a settings screen's style: its colour, its weight, and its size as
 * the style gives it (toFontSize), scaled by the user's font setting unless the default size applies.
 */
@Composable
fun composeTextStyle(
    app: Application,
    fontFamily: FontFamily,
    style: ComposeFontStyle,
    @ColorRes colorRes: Int
): TextStyle {
    val size = style.toFontSize().let {
        if (useDefaultFontSize(app)) it.sp else getKoin().get<RiaCorePrefs>().getScaledFontSize(it).sp
    }
    return TextStyle(
        color = colorResource(colorRes),
        fontSize = size,
        fontWeight = style.toFontWeight(),
        fontFamily = fontFamily
    )
}

/**
 * The font family of a style: the screens' text is set in the default family.
 */
fun composeFontOf(style: ComposeFontStyle): FontFamily = FontFamily.Default
