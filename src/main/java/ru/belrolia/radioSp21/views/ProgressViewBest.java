/*
 * Frame layout that fills itself with the view_progress layout on construction and then shows or
 * hides itself by toggling its own visibility.
 */
package ru.belrolia.radioSp21.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.LayoutResources;

public final class ProgressViewBest extends FrameLayout {
    public ProgressViewBest(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    public ProgressViewBest(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public final void inflateLayout() {
        // Passing this as the root attaches the inflated content as children of this frame.
        View.inflate(getContext(), LayoutResources.view_progress, this);
    }

    public final void show() {
        setVisibility(View.VISIBLE);
    }

    public final void hide() {
        // GONE, so the hidden view also stops taking up layout space.
        setVisibility(View.GONE);
    }
}
