/*
 * Singleton holding fixed Compose sizes, text metrics and an alignment, exposed both as static
 * fields and through instance getters. createTextStyle combines the font size, weight, letter
 * spacing, line height and the MaxLines value with a colour from the caller to build a TextStyle.
 */
package com;

import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.TextStyle;

public final class ThemeDimens {
    public static final ThemeDimens INSTANCE = new ThemeDimens();
    /**
     * Taken from TextAlign.Companion.getStart rather than a literal, and passed into every
     * TextStyle this class builds.
     */
    public static final int MaxLines = TextAlign.Companion.getStart();

    /**
     * Dp values are floats holding the dp amount, from 280 for the panel down to 3 for the
     * smallest gap.
     */
    public static final float PanelWidth = Dp.constructorImpl(280);
    public static final float CardWidth = Dp.constructorImpl(112);
    public static final float SmallPadding = Dp.constructorImpl(8);
    public static final float MediumGap = Dp.constructorImpl(4);
    public static final float SmallGap = Dp.constructorImpl(3);
    public static final float LargePadding = Dp.constructorImpl(24);
    public static final float LargeGap = Dp.constructorImpl(12);

    public static final Alignment.VerticalAlignment FontDefault = Alignment.Companion.getCenterVertically();
    public static final float IconSize = Dp.constructorImpl(48);
    /**
     * Sp and em sizes are packed into long values, which is why these fields are long rather than
     * float.
     */
    public static final long FontSize = TextUnitKt.getSp(14);
    public static final FontWeight TextWeight = FontWeight.Companion.getNormal();
    public static final long LineHeight = TextUnitKt.getSp(20);
    public static final long LetterSpacing = TextUnitKt.getEm(0.1f);

    /**
     * Only the colour differs between calls; every other argument is fixed, so all styles share
     * size, weight, spacing and line height.
     */
    public final TextStyle createTextStyle(long color) {
        return new TextStyle(color, FontSize, TextWeight, null, null, null, null, LetterSpacing, null, null, null, 0L, null, null, null, MaxLines, 0, LineHeight, null, null, null, 0, 0, null, 16613240, null);
    }

    public final float getCardWidth() {
        return CardWidth;
    }

    /**
     * Returns the centre-vertical alignment stored in FontDefault.
     */
    public final Alignment.VerticalAlignment getFontFamily() {
        return FontDefault;
    }

    public final float getIconSize() {
        return IconSize;
    }

    public final float getLargeGap() {
        return LargeGap;
    }

    public final float getLargePadding() {
        return LargePadding;
    }

    public final float getMediumGap() {
        return MediumGap;
    }

    public final float getPanelWidth() {
        return PanelWidth;
    }

    public final float getSmallGap() {
        return SmallGap;
    }

    public final float getSmallPadding() {
        return SmallPadding;
    }
}
