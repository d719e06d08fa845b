/*
 * Renders text in the app's style through two overloads: one takes a ready string and the other a
 * string resource id. Each turns the ComposeFontStyle into a size and weight. The size is left
 * unscaled or is scaled through RiaCorePrefs, which is resolved from Koin. Each then builds a
 * TextStyle and passes it, with the same values, to the Material Text.
 */
package ria.ui.views

import android.app.Application
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.toFontSize
import com.toFontWeight
import com.useDefaultFontSize
import org.koin.androidx.compose.getKoin
import ria.ui.views.styles.ComposeFontStyle
import ru.belrolia.riadata.settings.di.internal.RiaCorePrefs

/**
 * Variant where the caller already owns a resolved [String].
 */
@Composable
fun RiaViewText(
    fontFamily: FontFamily,
    app: Application,
    modifier: Modifier = Modifier,
    text: String,
    colorId: Int,
    style: ComposeFontStyle = ComposeFontStyle.Paragraph1Reg,
    textAlign: TextAlign = TextAlign.Start
) {
    // Unscaled size when the default font size applies, otherwise the size scaled by the user's preferences
    val fontSize = style.toFontSize().let {
        // This check runs on every recomposition, and when it holds, RiaCorePrefs is not looked
        // up.
        if (useDefaultFontSize(app)) {
            it.sp
        } else {
            // RiaCorePrefs comes from Koin only in this branch, so it must be registered whenever
            // the default size is off.
            val prefs: RiaCorePrefs = getKoin().get()
            prefs.getScaledFontSize(it).sp
        }
    }
    val fontWeight = style.toFontWeight()
    // Text's own arguments take precedence over a style's values, so what this style adds is
    // includeFontPadding = false, which drops the platform's extra font padding.
    val textStyle = TextStyle(
        color = colorResource(colorId),
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
    Text(
        text = text,
        modifier = modifier,
        color = colorResource(colorId),
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        textAlign = textAlign,
        style = textStyle
    )
}

/**
 * Variant where the text is pulled from a string resource.
 */
@Composable
fun RiaViewText(
    fontFamily: FontFamily,
    app: Application,
    modifier: Modifier = Modifier,
    id: Int,
    colorId: Int,
    style: ComposeFontStyle = ComposeFontStyle.Paragraph1Reg,
    textAlign: TextAlign = TextAlign.Start,
    fontSetting: Float
) {
    // Unscaled size when the default font size applies, otherwise the size scaled with the given font setting
    val fontSize = style.toFontSize().let {
        if (useDefaultFontSize(app)) {
            it.sp
        } else {
            val prefs: RiaCorePrefs = getKoin().get()
            // Unlike the String overload, this scaling uses the caller's fontSetting, which is
            // ignored when the default size applies.
            prefs.getScaledFontSize(it, fontSetting).sp
        }
    }
    val fontWeight = style.toFontWeight()
    val textStyle = TextStyle(
        color = colorResource(colorId),
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
    // stringResource looks up the id in the current context's resources, and an unknown id throws.
    Text(
        text = stringResource(id),
        modifier = modifier,
        color = colorResource(colorId),
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        textAlign = textAlign,
        style = textStyle
    )
}
