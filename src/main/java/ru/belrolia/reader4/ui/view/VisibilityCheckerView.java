/*
 * Tells a listener when this view first shows on screen, and when its window is hidden. When the
 * window turns VISIBLE, the view registers for global-layout and scroll-change callbacks. Each of
 * these callbacks tests getGlobalVisibleRect. On the first test that succeeds, it calls
 * onVisibleView and unregisters both callbacks, so further layouts and scrolls are ignored until
 * the window becomes visible again. Any other window visibility calls onInvisibleView and
 * unregisters as well.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ViewVisibilityListener;

public class VisibilityCheckerView extends View implements ViewTreeObserver.OnGlobalLayoutListener,
        ViewTreeObserver.OnScrollChangedListener {
    /**
     * Scratch rect filled by each visibility test; nothing in this class reads its contents.
     */
    public Rect visibleRect = new Rect();
    /**
     * May be null; every notification checks it before calling.
     */
    public ViewVisibilityListener listener;

    public VisibilityCheckerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VisibilityCheckerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onGlobalLayout() {
        // getGlobalVisibleRect returns true when any part of the view is visible inside the
        // window.
        if (getGlobalVisibleRect(visibleRect)) {
            if (listener != null)
                listener.onVisibleView();
            unregisterListeners();
        }
    }

    @Override
    public void onScrollChanged() {
        if (getGlobalVisibleRect(visibleRect)) {
            if (listener != null)
                listener.onVisibleView();
            unregisterListeners();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            // These are the only places the callbacks are added, so detection resumes only after
            // the window becomes visible again.
            getViewTreeObserver().addOnScrollChangedListener(this);
            getViewTreeObserver().addOnGlobalLayoutListener(this);
        } else {
            if (listener != null)
                listener.onInvisibleView();
            unregisterListeners();
        }
    }

    public void setOnViewVisibilityListener(ViewVisibilityListener listener) {
        this.listener = listener;
    }

    public final void unregisterListeners() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        getViewTreeObserver().removeOnScrollChangedListener(this);
    }

}
