/*
 * AutoCompleteTextView that sets the medium typeface from TypefaceHelperKt in every constructor.
 * Because init runs after the super constructor has applied XML attributes, this typeface replaces
 * any typeface those attributes set.
 */
package ru.belrolia.reader5.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import ru.belrolia.reader5.util.TypefaceHelperKt;

public final class MediumAutoCompleteTextView extends AutoCompleteTextView {

    public MediumAutoCompleteTextView(Context context) {
        super(context);
        init(context);
    }

    public MediumAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediumAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MediumAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }


    private void init(Context context) {
            setTypeface(TypefaceHelperKt.medium());
    }
}
