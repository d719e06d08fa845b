/*
 * The content of the old radio app's "no article found" screen (NoArticleFoundActivity, through
 * NoArticleFoundContent.getContent) and Java-callable forms of the Compose calls that its
 * compiled-Compose body (NoArticleFoundContent.ArticleEmptyContent) makes: each takes a Dp or a Color,
 * inline classes whose functions have no name Java can call; a Dp arrives as its float and a Color
 * as its packed long, the forms the Java holds them in.
 */
package com

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import ria.ui.views.styles.ComposeFontStyle
import ru.belrolia.radioSp21.compose.views.SettingsViewText

object NoArticleFoundCompose {

    /**
     * The screen shows that the link it was opened with (the intent's data) leads to no article,
     * with a button that opens that link in the browser; with no link there is no button.
     */
    val content: @Composable () -> Unit = {
        val context = LocalContext.current
        val url = (context as? Activity)?.intent?.dataString
        NoArticleFoundContent.ArticleEmptyContent(url, Modifier, { link: Any? ->
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link as String)))
        }, currentComposer, 0, 0)
    }

    @JvmStatic
    @Composable
    fun StyledText(modifier: Modifier, text: String, colorId: Int, style: ComposeFontStyle) {
        SettingsViewText(modifier = modifier, text = text, colorId = colorId, style = style)
    }

    @JvmStatic
    fun border(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier =
        modifier.border(Dp(width), Color(color.toULong()), shape)

    @JvmStatic
    fun rounded(radius: Float): Shape = RoundedCornerShape(Dp(radius))

    @JvmStatic
    fun clickable(modifier: Modifier, onClick: () -> Unit): Modifier = modifier.clickable(onClick = onClick)
}
