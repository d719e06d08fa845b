package com;

import android.graphics.Typeface;

import androidx.compose.ui.text.font.GenericFontFamily;
import androidx.compose.ui.text.font.FontWeight;

/**
 * Supplies platform typefaces by weight and style, optionally within a named family.
 */
public interface TypefaceProvider {
    /**
     * Return a {@link Typeface} for the given [fontWeight] and [fontStyle].
     */
    Typeface loadWeightTypeface(FontWeight fontWeight, int fontStyle);
    /**
     * Return a {@link Typeface} for the given [name], [fontWeight] and [fontStyle].
     */
    Typeface loadFamilyTypeface(GenericFontFamily name, FontWeight fontWeight, int fontStyle);
}
