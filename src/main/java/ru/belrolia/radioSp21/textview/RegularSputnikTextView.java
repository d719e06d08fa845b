/*
 * Text view that swaps in the shared regular Sputnik typeface right after construction. Both
 * constructors call init after super, so this typeface overrides any font given in XML or a style.
 */
package ru.belrolia.radioSp21.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.Fonts;

public final class RegularSputnikTextView extends AppCompatTextView {
    public RegularSputnikTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private final void init(Context context) {
        setTypeface(Fonts.regularSputnikTypeface());
    }

    public RegularSputnikTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
}
