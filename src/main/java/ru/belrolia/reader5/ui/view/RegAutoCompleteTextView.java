/*
 * AppCompat autocomplete field that sets the regular typeface from TypefaceHelperKt in each
 * constructor, after the super constructor, so it overrides any typeface set through XML.
 */
package ru.belrolia.reader5.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import ru.belrolia.reader5.util.TypefaceHelperKt;

public final class RegAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public RegAutoCompleteTextView(Context context) {
        super(context);
        init(context);
    }

    public RegAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RegAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
            setTypeface(TypefaceHelperKt.regular());
    }
}
