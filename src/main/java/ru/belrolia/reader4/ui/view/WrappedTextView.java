/*
 * Each override runs the AppCompatTextView implementation in a try block and catches only
 * Exception, so Errors still propagate. After a caught Exception, void overrides just return.
 * Boolean overrides return false: touch and long click then count as unhandled, and onPreDraw asks
 * to cancel the current drawing pass.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Обертка над TextView, глушащая исключения в колбэках жизненного цикла, фокуса и касаний.
 */

public final class WrappedTextView extends androidx.appcompat.widget.AppCompatTextView {

    public WrappedTextView(Context context, @Nullable AttributeSet attrs) {
        // Delegates with the platform textViewStyle attribute, so default text view styling still
        // applies when inflated from XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public WrappedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Accessibility services skip this view.
        WrappedTextView.this.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    public void onAttachedToWindow() {
        try {
            super.onAttachedToWindow();
        } catch (Exception ex) {
            // ignored
        }
    }

    @Override
    public void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (Exception ex) {
            // ignored
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        try {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        } catch (Exception ex) {
            // ignored
        }
    }

    @Override
    public boolean onPreDraw() {
        try {
            return super.onPreDraw();
        } catch (Exception ex) {
            // Returning false from a pre-draw listener cancels the current draw pass.
            return false;
            // ignored
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (Exception ex) {
            // ignored
        }
        return false;
    }

    @Override
    public boolean performLongClick() {
        try {
            return super.performLongClick();
        } catch (Exception ex) {
            // ignored
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        try {
            super.onWindowFocusChanged(hasWindowFocus);
        } catch (Exception ex) {
            // ignored
        }
    }
}
