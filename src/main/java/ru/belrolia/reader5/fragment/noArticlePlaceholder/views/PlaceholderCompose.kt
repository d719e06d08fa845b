/*
 * Java-callable forms of the Compose calls that the decompiled placeholder composables make
 * (ViewStubArticleLoadingKt, ViewStubNoMoreArticlesKt, ui/view/favorite/NoFavComposableKt). Each of
 * these takes a Dp, Color or TextAlign, inline classes whose functions have no name Java can call;
 * a Dp arrives as its float and a Color as its packed long, the forms the Java holds them in.
 */
package ru.belrolia.reader5.fragment.noArticlePlaceholder.views

import android.app.Application
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import ria.ui.views.styles.ComposeFontStyle

object PlaceholderCompose {
    @JvmStatic
    fun background(modifier: Modifier, color: Long): Modifier = modifier.background(Color(color.toULong()))

    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(Dp(start), Dp(top), Dp(end), Dp(bottom))

    @JvmStatic
    fun width(modifier: Modifier, width: Float): Modifier = modifier.width(Dp(width))

    @JvmStatic
    fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(Dp(space))

    /** Compose material's indeterminate spinner in the given colour, its stroke, track and cap left at their defaults. */
    @JvmStatic
    @Composable
    fun CircularProgressIndicator(modifier: Modifier, color: Long) {
        androidx.compose.material.CircularProgressIndicator(modifier, Color(color.toULong()))
    }

    @JvmStatic
    @Composable
    fun RiaViewText(fontFamily: FontFamily, app: Application, modifier: Modifier, text: String, colorId: Int, style: ComposeFontStyle, centered: Boolean) {
        ria.ui.views.RiaViewText(fontFamily, app, modifier, text, colorId, style, if (centered) TextAlign.Center else TextAlign.Start)
    }

    @JvmStatic
    @Composable
    fun SettingsViewText(id: Int, colorId: Int, style: ComposeFontStyle, centered: Boolean) {
        ru.belrolia.radioSp21.compose.views.SettingsViewText(id = id, colorId = colorId, style = style, textAlign = if (centered) TextAlign.Center else TextAlign.Start)
    }
}
