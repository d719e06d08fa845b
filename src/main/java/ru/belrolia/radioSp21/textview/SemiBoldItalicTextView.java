/*
 * Text view that applies the shared semi-bold italic typeface in its constructor, after super has
 * applied the XML attributes.
 */
package ru.belrolia.radioSp21.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.Fonts;

public final class SemiBoldItalicTextView extends AppCompatTextView {
    public SemiBoldItalicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SemiBoldItalicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private final void init(Context context) {
        setTypeface(Fonts.semiBoldItalicTypeface());
    }
}
