/*
 * Material toolbar with the primary tint background that forces the bold typeface onto its text
 * children. The toolbar creates its title and subtitle views lazily, so the font is reapplied on
 * every layout pass instead of once in the constructor.
 */
package ru.belrolia.radioSp21.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ColorResources;
import com.Fonts;
import com.google.android.material.appbar.MaterialToolbar;

public final class Sp21ToolbarLayout extends MaterialToolbar {
    public Sp21ToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle(context);
    }

    public Sp21ToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context);
    }

    /**
     * Runs after super has positioned the children. Only direct children that are TextViews are
     * restyled; text nested deeper keeps its own font.
     */
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int childCount = getChildCount();
        int index = 0;
        while (index < childCount) {
            int nextIndex = index + 1;
            View view = getChildAt(index);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setTypeface(Fonts.boldTypeface());
                // Dropping the font padding trims the extra space above and below the glyphs, so
                // the title sits tighter vertically.
                textView.setIncludeFontPadding(false);
            }
            index = nextIndex;
        }
    }

    public final void applyStyle(Context context) {
        setBackgroundResource(ColorResources.tint_primary);
    }
}
