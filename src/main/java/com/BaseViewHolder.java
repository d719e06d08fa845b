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
    /** The article the row shows; the base listener opens it. */
    protected ru.belrolia.reader4.data.article.ArticleShort mCurrentArticle;
    /** Set when settings changed, so that the next bind redoes the whole row. */
    protected boolean mIsNeedRebind;
    protected int mArticleParentSource;
    /** A tap on the row opens {@link #mCurrentArticle}, telling where the list came from. */
    protected View.OnClickListener mBaseOnClickListener = v -> {
        if (mCurrentArticle != null) {
            new ru.belrolia.reader4.event.feed.OpenArticles(mCurrentArticle.getId(), mArticleParentSource).post();
        }
    };

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setTheme(int theme) {
        mTheme = theme;
    }

    public void setArticleParentSource(int source) {
        mArticleParentSource = source;
    }
}
