/*
 * Offers two ways to build a Paragraph through u2bb. One takes paragraph intrinsics that are
 * already computed. The other first builds AndroidParagraphIntrinsics from raw text, style, spans
 * and a font resolver, then passes on the same line, ellipsis and width arguments.
 */
package com

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.u2bb
import androidx.compose.ui.text.u2bc.u2be
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density

/**
 * The cast below throws ClassCastException for any ParagraphIntrinsics that is not an
 * AndroidParagraphIntrinsics.
 */
fun ActualParagraph(
    paragraphIntrinsics: ParagraphIntrinsics,
    maxLines: Int,
    ellipsis: Int,
    width: Long
): Paragraph = u2bb(
    paragraphIntrinsics as AndroidParagraphIntrinsics,
    maxLines,
    ellipsis,
    width
)

fun ActualParagraph(
    text: String,
    style: TextStyle,
    spanStyles: List<u2be<*>>,
    placeholders: List<u2be<*>>,
    maxLines: Int,
    ellipsis: Int,
    width: Long,
    density: Density,
    fontFamilyResolver: FontFamily.Resolver
): Paragraph = u2bb(
    AndroidParagraphIntrinsics(
        text = text,
        textStyle = style,
        spanStyles = spanStyles,
        placeholders = placeholders,
        typefaceLoader = fontFamilyResolver,
        density = density
    ),
    maxLines,
    ellipsis,
    width
)
