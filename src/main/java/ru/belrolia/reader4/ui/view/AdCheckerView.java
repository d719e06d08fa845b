/*
 * Reports through a ViewVisibilityListener when this empty view first gets an area on screen, and
 * when its window stops being visible. Observation follows window visibility. When the window
 * becomes visible, onWindowVisibilityChanged registers the view as a global-layout and
 * scroll-change observer. Each of those callbacks checks getGlobalVisibleRect, sends onVisibleView
 * and unregisters both observers. When the window turns non-visible, the view sends
 * onInvisibleView and stops observing until the window is shown again.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ViewVisibilityListener;

/**
 * Пустая вью, сообщающая слушателю, когда она становится видимой на экране или скрывается вместе с окном
 */

public class AdCheckerView extends View implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener{

    /**
     * Reused as the output rect for getGlobalVisibleRect, so the callbacks don't allocate a new
     * one each time; this class never reads its contents.
     */
    public Rect visibleRect = new Rect();

    public ViewVisibilityListener visibilityListener;

    public AdCheckerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdCheckerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onGlobalLayout() {
        // getGlobalVisibleRect returns true only when some part of the view is on screen, so a
        // view laid out off screen waits for a later layout or scroll.
        if(getGlobalVisibleRect(visibleRect)) {
            new StringBuilder().append("onGlobalLayout - view is visible: ").append(toString());
            if(visibilityListener!=null) {
                visibilityListener.onVisibleView();
            }
            // Removing both observers after the first hit makes the visible report one-shot until
            // the window is shown again.
            removeListeners();
        }
    }

    @Override
    public void onScrollChanged() {
        if(getGlobalVisibleRect(visibleRect)) {
            new StringBuilder().append("onScrollChanged - view is visible: ").append(toString());
            if(visibilityListener!=null) {
                visibilityListener.onVisibleView();
            }
            removeListeners();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Any value other than VISIBLE, such as INVISIBLE or GONE, counts as hidden.
        if(visibility == View.VISIBLE) {
            getViewTreeObserver().addOnScrollChangedListener(this);
            getViewTreeObserver().addOnGlobalLayoutListener(this);
        } else {
            if(visibilityListener!=null) {
                visibilityListener.onInvisibleView();
            }
            removeListeners();
        }
    }


    public void setOnViewVisibilityListener(ViewVisibilityListener l) {
        visibilityListener = l;
    }

    /**
     * Removes both observers; runs after a visible report and whenever the window is hidden.
     */
    public final void removeListeners() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        getViewTreeObserver().removeOnScrollChangedListener(this);
    }
}
