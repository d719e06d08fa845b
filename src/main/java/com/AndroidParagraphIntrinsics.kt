/*
 * Prepares a paragraph's text for measuring. On construction it sets up an anti-aliased paint,
 * resolves typefaces through the given font resolver, builds a styled CharSequence from the text,
 * span styles and placeholders, and lays that out with the resolved text direction. All of this
 * runs once in init, in field order, so height and minIntrinsicWidth only read the finished
 * layout. The typeface lambda links each result that is not a uff9e.u2bc into a chain held in
 * lastTypeface, which hasStaleResolvedFonts later checks.
 */
package com

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.u2d1
import androidx.compose.ui.text.font.u5d9
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.uff9e
import androidx.compose.ui.text.u1427
import androidx.compose.ui.text.u2bc.u2be
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.android.InternalPlatformTextApi
import androidx.compose.ui.text.android.TextLayout
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.platform.AndroidTextPaint
import androidx.compose.ui.unit.Density

class AndroidParagraphIntrinsics(
    val text: String,
    val textStyle: TextStyle,
    val spanStyles: List<u2be<*>>,
    val placeholders: List<u2be<*>>,
    val typefaceLoader: FontFamily.Resolver,
    val density: Density
) : ParagraphIntrinsics {
    /**
     * Newest link of a chain of typeface results, where each new result wraps the previous one; it
     * stays null while every resolve returns a uff9e.u2bc.
     */
    private var lastTypeface: TypefaceResult? = null

    val textPaint = AndroidTextPaint(Paint.ANTI_ALIAS_FLAG, density.density)

    /**
     * Snapshot of the fallback-font flag, taken at construction and only when the style has font
     * attributes; hasStaleResolvedFonts compares it with the live flag.
     */
    private val useFallbackFont = if (textStyle.hasFontAttributes) {
        InternalPlatformTextApi.fallbackFontEnabled.value
    } else {
        false
    }

    val textDirection = resolveTextDirectionHeuristics(textStyle.textDirection, textStyle.localeList)

    val charSequence: CharSequence

    val layout: TextLayout

    init {
        val resolveTypeface = { fontFamily: FontFamily?,
                                fontWeight: FontWeight,
                                fontStyle: u2d1,
                                fontSynthesis: u5d9 ->
            val result =
                typefaceLoader.ʻ(
                    fontFamily,
                    fontWeight,
                    fontStyle.ˊ(),
                    fontSynthesis.ˑ()
                )

            if (result !is uff9e.u2bc) {
                // Chaining the result keeps it visible to the later requireSync check, while u2bc
                // results skip the chain and are cast straight to Typeface.
                val lastTypefaceResult = TypefaceResult(result, lastTypeface)
                lastTypeface = lastTypefaceResult
                lastTypefaceResult.value
            } else {
                result.value as Typeface
            }
        }

        textPaint.applyTextDecoration(textStyle.textDecoration)

        // Tells resolveFontFamilyItem whether some span already carries a u1427 item.
        val hasFontFamilySpan = spanStyles.firstOrNull {
            it.ˈ() is u1427
        } != null

        val newFontFamilySpan =
            textPaint.resolveFontFamilyItem(
                textStyle.fontFamily,
                resolveTypeface,
                density,
                hasFontFamilySpan
            )

        // The resolved span goes in front of the given span styles.
        val newSpanStyles: List<u2be<*>> = if (newFontFamilySpan != null) {
            // With two given spans the new list has three entries: index 0 is the resolved span
            // over 0 to text.length, and indexes 1 and 2 are spanStyles[0] and spanStyles[1].
            val items = spanStyles.size + 1
            MutableList(items) {
                if (it == 0) {
                    u2be(
                        newFontFamilySpan,
                        0,
                        text.length
                    )
                } else {
                    spanStyles[it - 1]
                }
            }
        } else {
            spanStyles
        }
        // Must run after the paint setup above, since it reads textPaint.textSize and reuses the
        // same resolveTypeface lambda, which can extend the lastTypeface chain.
        charSequence =
            text.buildAnnotatedText(
                fontSize = textPaint.textSize,
                textStyle = textStyle,
                spanStyles = newSpanStyles,
                placeholders = placeholders,
                density = density,
                resolveTypeface = resolveTypeface,
                useFallbackFont = useFallbackFont
            )

        layout = TextLayout(
            charSequence,
            textPaint,
            textDirection
        )
    }

    override val height: Float get() = layout.height

    override val minIntrinsicWidth: Float get() = layout.minIntrinsicWidth

    /**
     * True when the latest typeface result asks for sync, or when the fallback flag is on now
     * although it was false when this object was built; for example, a style with font attributes
     * built while the flag was false becomes stale once the flag turns true.
     */
    override val hasStaleResolvedFonts: Boolean
        get() = (lastTypeface?.requireSync() ?: false) ||
            (!useFallbackFont &&
                textStyle.hasFontAttributes &&
                InternalPlatformTextApi.fallbackFontEnabled.value)
}
