/*
 * Thin front over one AutoTextSizer for a TextView. A raw size change is applied only while the
 * text is not manually sized.
 */
package com.yandex.mobile.ads.impl;

import android.widget.TextView;

import androidx.annotation.NonNull;

public class TextViewSizer {

    @NonNull
    private final AutoTextSizer autoSizer;

    public TextViewSizer(@NonNull TextView textView) {
        autoSizer = new AutoTextSizer(textView);
    }

    public void setTextSize(int textSize) {
        autoSizer.setTextSize(textSize);
    }

    /**
     * resetTextSize and refreshTextSize both call the same refresh method.
     */
    public void resetTextSize() {
        autoSizer.refresh();
    }

    public void refreshTextSize() {
        autoSizer.refresh();
    }

    public void setTextSizeIfAllowed(int unit, float value) {
        if (!autoSizer.isManuallySized()) {
            autoSizer.setRawTextSize(unit, value);
        }
    }
}
