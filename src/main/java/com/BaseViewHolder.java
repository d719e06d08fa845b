package com;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the feed's row holders. The adapter hands every holder the colour scheme in use
 * (0 light, 1 dark) through {@link #setTheme}; the holder keeps it in {@link #mTheme} and
 * recolours itself in {@link #setupScheme}.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    protected int mTheme;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setTheme(int theme) {
        mTheme = theme;
        setupScheme();
    }

    /** Applies {@link #mTheme} and the font settings to the row's views; nothing by default. */
    public void setupScheme() {
    }
}
