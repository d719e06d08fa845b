package com

import androidx.compose.ui.text.font.FontWeight
import ria.ui.views.styles.ComposeFontStyle

/** The base size in sp of each text style, before the user's font scale. */
fun ComposeFontStyle.toFontSize(): Int = when (this) {
    ComposeFontStyle.Header1 -> 24
    ComposeFontStyle.Header2 -> 20
    ComposeFontStyle.Header3 -> 18
    ComposeFontStyle.Header4, ComposeFontStyle.Paragraph1Med, ComposeFontStyle.Paragraph1Reg -> 16
    ComposeFontStyle.Paragraph2Reg -> 14
    ComposeFontStyle.Paragraph3Reg -> 12
    ComposeFontStyle.Paragraph4Reg -> 10
}

/** Headers and Paragraph1Med are medium, the Reg styles normal. */
fun ComposeFontStyle.toFontWeight(): FontWeight = when (this) {
    ComposeFontStyle.Header1, ComposeFontStyle.Header2, ComposeFontStyle.Header3, ComposeFontStyle.Header4,
    ComposeFontStyle.Paragraph1Med -> FontWeight.Medium
    else -> FontWeight.Normal
}
