/*
 * Builds FrameLayout containers from the context given at construction. Each call returns a new
 * layout sized to the full parent width and its content's height, so callers never share a
 * container.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Factory class for frame layouts.
 */
public class FrameLayoutFactory {

    @NonNull
    private final Context context;

    public FrameLayoutFactory(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Create frame layout view container.
     *
     * @return frame layout view container.
     */
    @NonNull
    public FrameLayout createContainer() {
        FrameLayout layout = new FrameLayout(context);

        // The params are LinearLayout's type, with MATCH_PARENT width and WRAP_CONTENT height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);

        return layout;
    }

}
