/*
 * Text view that applies the shared bold typeface right after construction, from either
 * constructor.
 */
package ru.belrolia.radioSp21.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.Fonts;

public class BoldSputnikTextView extends AppCompatTextView {
    public BoldSputnikTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs after super has applied the XML attributes, so this typeface overrides any font set in
     * the layout or a style.
     */
    private final void init(Context context) {
        setTypeface(Fonts.boldTypeface());
    }

    public BoldSputnikTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
}
