package ria.ui.views.styles

/** The text styles of the Compose screens; com.toFontSize and com.toFontWeight give each its size and weight. */
enum class ComposeFontStyle {
    Header1, Header2, Header3, Header4, Paragraph1Med, Paragraph1Reg, Paragraph2Reg, Paragraph3Reg, Paragraph4Reg
}
