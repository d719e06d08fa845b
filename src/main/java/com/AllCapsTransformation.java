/*
 * Display-only transformation that upper-cases text with the locale read once at construction, so
 * a later locale change has no effect unless fLocale is reassigned. Null text stays null, and
 * focus changes are ignored.
 */
package com;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * Shows text upper-cased using the locale of the given context.
 */
public class AllCapsTransformation implements TransformationMethod {
    public Locale fLocale;

    public AllCapsTransformation(Context pCtx) {
        fLocale = pCtx.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return (source != null ? source.toString().toUpperCase(fLocale) : null);
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText,
                               boolean focused, int direction,
                               Rect previouslyFocusedRect) {
    }
}
