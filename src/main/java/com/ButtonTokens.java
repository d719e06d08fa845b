/*
 * Holds fixed Material 3 design values for a button as public static fields: color roles as
 * ColorSchemeKeyTokens, the container shape, the label typography and sizes as Dp floats. The
 * static block assigns every field once when the class loads. Several color fields are not given
 * their own token but copy a field assigned earlier, so all color roles resolve to Primary,
 * OnSurface or OnPrimary. A few fields also have instance getters, reached through INSTANCE; the
 * rest are read directly.
 */
package com;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;
import androidx.compose.material3.tokens.ShapeKeyTokens;
import androidx.compose.material3.tokens.TypographyKeyTokens;
import androidx.compose.ui.unit.DpKt;

public final class ButtonTokens {
    /**
     * Single shared instance; the getters below are instance methods, so callers reach them as
     * ButtonTokens.INSTANCE.getX().
     */
    public static final ButtonTokens INSTANCE = new ButtonTokens();
    public static final float borderWidth;
    public static final ColorSchemeKeyTokens contentColor;
    public static final float containerHeight;
    public static final ShapeKeyTokens containerShape;
    public static final ColorSchemeKeyTokens disabledColor;
    public static final ColorSchemeKeyTokens disabledContentColor;
    public static final ColorSchemeKeyTokens dragColor;
    public static final float elevation;
    public static final ColorSchemeKeyTokens focusColor;
    public static final ColorSchemeKeyTokens hoverColor;
    public static final ColorSchemeKeyTokens iconColor;
    public static final float iconSizeDp;
    public static final ColorSchemeKeyTokens labelColor;
    public static final TypographyKeyTokens labelTypography;
    public static final float minTouchSize;
    public static final float paddingStart;
    public static final ColorSchemeKeyTokens pressedColor;
    public static final ColorSchemeKeyTokens primaryColor;
    public static final float stateLayerSize;
    public static final ColorSchemeKeyTokens textColor;
    public static final ColorSchemeKeyTokens onSurfaceColor;

    static {
        ColorSchemeKeyTokens colorSchemeKeyTokens = ColorSchemeKeyTokens.Primary;
        primaryColor = colorSchemeKeyTokens;
        // The value comes from yk2.ʻ.ʻ(); the same call also feeds elevation, borderWidth and
        // stateLayerSize, while paddingStart uses yk2.ʻ.ʼ().
        containerHeight = yk2.ʻ.ʻ();
        // Sizes from DpKt.getDp take raw numbers, e.g. 40 for the minimum touch size and 18 for the
        // icon.
        minTouchSize = DpKt.getDp(40.0f);
        containerShape = ShapeKeyTokens.CornerFull;
        onSurfaceColor = ColorSchemeKeyTokens.OnSurface;
        elevation = yk2.ʻ.ʻ();
        // pressedColor later copies iconColor, so both resolve to OnSurface. Java rejects reading
        // a static final field here before it is assigned, so each copying line must stay below
        // the field it copies.
        iconColor = onSurfaceColor;
        borderWidth = yk2.ʻ.ʻ();
        labelColor = ColorSchemeKeyTokens.OnPrimary;
        paddingStart = yk2.ʻ.ʼ();
        // textColor, contentColor, hoverColor, focusColor, dragColor, disabledColor and
        // disabledContentColor all resolve to OnPrimary through this chain, so changing labelColor
        // changes them all.
        textColor = labelColor;
        contentColor = textColor;
        labelTypography = TypographyKeyTokens.LabelLarge;
        stateLayerSize = yk2.ʻ.ʻ();
        hoverColor = contentColor;
        pressedColor = iconColor;
        focusColor = hoverColor;
        dragColor = focusColor;
        disabledColor = dragColor;
        iconSizeDp = DpKt.getDp(18.0f);
        disabledContentColor = disabledColor;
    }

    public final ColorSchemeKeyTokens getPrimaryColor() {
        return primaryColor;
    }

    public final float getContainerHeight() {
        return containerHeight;
    }

    public final ShapeKeyTokens getContainerShape() {
        return containerShape;
    }

    public final ColorSchemeKeyTokens getOnSurfaceColor() {
        return onSurfaceColor;
    }

    public final float getElevation() {
        return elevation;
    }

    public final ColorSchemeKeyTokens getIconColor() {
        return iconColor;
    }

    public final float getBorderWidth() {
        return borderWidth;
    }

    public final float getPaddingStart() {
        return paddingStart;
    }

    public final float getIconSize() {
        return iconSizeDp;
    }

    public final ColorSchemeKeyTokens getContentColor() {
        return contentColor;
    }

    public final float getStateLayerSize() {
        return stateLayerSize;
    }
}
