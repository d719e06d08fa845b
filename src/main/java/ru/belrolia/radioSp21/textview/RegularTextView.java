/*
 * Text view that applies the shared regular typeface after construction, from either constructor.
 */
package ru.belrolia.radioSp21.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.Fonts;

public final class RegularTextView extends AppCompatTextView {
    public RegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private final void init(Context context) {
        // isInEditMode is true in the layout editor's preview. There the typeface is never loaded,
        // and the view keeps its default font.
        if (isInEditMode()) {
            return;
        }
        setTypeface(Fonts.regularTypeface());
    }

    public RegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
}
