/*
 * Bold text view that paints a solid band behind each line of its text before drawing the text
 * itself. draw walks the layout line by line and builds a rectangle from that line's bounds,
 * widened to the right. It fills the rectangle with the primary tint color.
 */
package ru.belrolia.radioSp21.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.ColorResources;
import com.DrawableLoader;

import ru.belrolia.reader5.util.ScreenUtils;

public final class BoldSputnikTextViewWithColorSpacing extends BoldSputnikTextView {
    public BoldSputnikTextViewWithColorSpacing(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BoldSputnikTextViewWithColorSpacing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private final void init(Context context) {
    }

    @Override
    public void draw(Canvas canvas) {
        int left = 0;
        int lineCount = getLayout().getLineCount();
        Rect rect = new Rect();
        Paint itemTextPaint = new Paint();
        itemTextPaint.setColor(DrawableLoader.getColor(getContext(), ColorResources.tint_primary));
        while (left < lineCount) {
            rect.top = getLayout().getLineTop(left);
            rect.left = (int) getLayout().getLineLeft(left);
            // Extends each band 20 dp past the line's right edge, converted to pixels for the
            // current screen density.
            rect.right = ((int) getLayout().getLineRight(left)) + ((int) ScreenUtils.INSTANCE.pxFromDp(getContext(), 20.0f));
            int i = left + 1;
            // Every line but the last ends 1 dp short, which leaves a thin gap between stacked
            // bands. With three lines, bands 0 and 1 stop 1 dp above their line bottoms, while
            // band 2 reaches its full bottom.
            rect.bottom = getLayout().getLineBottom(left) - (i == lineCount ? 0 : (int) ScreenUtils.INSTANCE.pxFromDp(getContext(), 1.0f));
            canvas.drawRect(rect, itemTextPaint);
            left = i;
        }
        // The bands are drawn before super, so the text lands on top of them.
        super.draw(canvas);
    }
}
