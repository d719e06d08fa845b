/*
 * Collapsing toolbar that fills its background with the primary tint color on construction. It
 * uses the shared bold typeface for the title in both the collapsed and expanded states.
 */
package ru.belrolia.radioSp21.views;

import android.content.Context;
import android.util.AttributeSet;

import com.ColorResources;
import com.Fonts;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class Sp21CollapsingToolbarLayout extends CollapsingToolbarLayout {
    public Sp21CollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle(context);
    }

    public Sp21CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context);
    }

    public final void applyStyle(Context context) {
        // tint_primary is passed as a resource id, so it must name a color or drawable resource.
        setBackgroundResource(ColorResources.tint_primary);
        setCollapsedTitleTypeface(Fonts.boldTypeface());
        setExpandedTitleTypeface(Fonts.boldTypeface());
    }
}
