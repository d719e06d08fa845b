/*
 * Text view with the regular typeface and no text selection, guarded against focus-change
 * exceptions and negative selection offsets.
 */
package ru.belrolia.reader5.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ErrorLogger;
import ru.belrolia.reader5.util.TypefaceHelperKt;

public final class RegTextView extends AppCompatTextView {



    public RegTextView(Context context) {
        super(context);
        init(context);
    }

    public RegTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RegTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // In edit mode, as in a layout preview, the typeface helper and selectability change are
        // skipped entirely.
        if (isInEditMode()) {
            return;
        }

        setTypeface(TypefaceHelperKt.regular());
        setTextIsSelectable(false);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Exceptions thrown by the superclass here are logged, and focus handling continues.
        try{
            super.onFocusChanged(focused,direction,previouslyFocusedRect);
        } catch(Exception e){
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        // The superclass sees only offsets that are both non-negative; for example (-1, 3) or (2,
        // -1) are not passed on.
        if (!(selStart < 0 || selEnd < 0)) {
            super.onSelectionChanged(selStart, selEnd);
        } else {
            new StringBuilder().append("skipping selStart").append(selStart).append(", ").append("selEnd").append(selEnd);
        }
    }
}
