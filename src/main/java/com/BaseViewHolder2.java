package com;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the article body's block holders. The adapter hands every holder the colour scheme in
 * use (0 light, 1 dark) through {@link #setTheme}; the holder keeps it in {@link #mTheme} and
 * applies it, with the font settings, in {@link #setupScheme}.
 */
public abstract class BaseViewHolder2 extends RecyclerView.ViewHolder {
    protected int mTheme;
    /** The body item the row was last bound to (the article title and tag rows keep it here). */
    protected ru.belrolia.reader4.data.article.body.BaseBodyItem mCurrentBodyItem;

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }

    public void setTheme(int theme) {
        mTheme = theme;
        setupScheme();
    }

    /** Applies {@link #mTheme} and the font settings to the block's views; nothing by default. */
    public void setupScheme() {
    }

    /** The context of the row's view, which the block holders read their colours, sizes and drawables through. */
    protected final android.content.Context ctx = itemView.getContext();
}
