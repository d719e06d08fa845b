/*
 * Maps each ComposeFontStyle to a size and a font weight through two separate exhaustive switches.
 * The two methods share no state and may be called in any order.
 */
package com;

import kotlin.NoWhenBranchMatchedException;

import ria.ui.views.styles.ComposeFontStyle;

/**
 * Base font size and weight of each settings text style; the Compose text style built from them
 * is composeTextStyle in ComposeTextStyle.kt.
 */
public abstract class ComposeTextStyles {
    /**
     * Sizes run from 10 for Paragraph4Reg up to 24 for Header1. Header4 shares 16 with both
     * Paragraph1 styles, so size alone does not separate headers from body text. A null style
     * throws NullPointerException when the switch runs.
     */
    public static final int getFontSizeFor(ComposeFontStyle style) {
        switch (style) {
            case Header4:
            case Paragraph1Med:
            case Paragraph1Reg:
                return 16;
            case Paragraph3Reg:
                return 12;
            case Paragraph2Reg:
                return 14;
            case Header2:
                return 20;
            case Header1:
                return 24;
            case Header3:
                return 18;
            case Paragraph4Reg:
                return 10;
            // Reached only for a constant not listed above; it throws instead of returning a
            // fallback size.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * All headers and Paragraph1Med get medium weight and the other paragraph styles get normal.
     * Weight is the only thing that separates Paragraph1Med from Paragraph1Reg, since both are
     * size 16.
     */
    public static final androidx.compose.ui.text.font.FontWeight getFontWeightFor(ComposeFontStyle style) {
        switch (style) {
            case Header4:
            case Paragraph1Med:
            case Header2:
            case Header1:
            case Header3:
                return androidx.compose.ui.text.font.FontWeight.Companion.getMedium();
            case Paragraph1Reg:
            case Paragraph3Reg:
            case Paragraph2Reg:
            case Paragraph4Reg:
                return androidx.compose.ui.text.font.FontWeight.Companion.getNormal();
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
