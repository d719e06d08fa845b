/*
 * Text view that applies the shared semi-bold typeface after construction, from either
 * constructor.
 */
package ru.belrolia.radioSp21.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.Fonts;

public final class SemiBoldTextView extends AppCompatTextView {
    public SemiBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private final void init(Context context) {
        // In the layout editor's preview, the typeface lookup is skipped and the default font is
        // kept.
        if (isInEditMode()) {
            return;
        }
        setTypeface(Fonts.semiBoldTypeface());
    }

    public SemiBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
}
