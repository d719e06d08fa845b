package com;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the feed's row holders. The adapter hands every holder the colour scheme in use
 * (0 light, 1 dark) through {@link #setTheme}; the holder keeps it in {@link #mTheme} for its
 * next bind.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    protected int mTheme;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setTheme(int theme) {
        mTheme = theme;
    }

    /** Where an article opened from this row comes from (see {@link ArticleParentSource}); the adapter sets it on every holder it makes. */
    protected int mArticleParentSource;

    public void setArticleParentSource(@ArticleParentSource int source) {
        mArticleParentSource = source;
    }
}
