package com;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.event.feed.OpenArticles;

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

    /** The article the row shows now; a holder skips rebinding the same article unless {@link #mIsNeedRebind} is set. */
    protected ArticleShort mCurrentArticle;
    protected boolean mIsNeedRebind;

    /** A tap on the row opens its article: the feed screen opens it on this event, with the row's parent source. */
    protected View.OnClickListener mBaseOnClickListener = v -> {
        if (mCurrentArticle != null) {
            new OpenArticles(mCurrentArticle.getId(), mArticleParentSource).post();
        }
    };
}
