package com;

import android.graphics.Typeface;

import androidx.compose.ui.text.font.u1427;
import androidx.compose.ui.text.font.u674;

/**
 * Supplies platform typefaces by weight and style, optionally within a named family.
 */
public interface TypefaceProvider {
    /**
     * Return a {@link Typeface} for the given [fontWeight] and [fontStyle].
     */
    Typeface loadWeightTypeface(u674 fontWeight, int fontStyle);
    /**
     * Return a {@link Typeface} for the given [name], [fontWeight] and [fontStyle].
     */
    Typeface loadFamilyTypeface(u1427 name, u674 fontWeight, int fontStyle);
}
