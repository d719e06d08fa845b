/*
 * Event naming an article id, which may be null, plus an optional parent source code. The
 * two-argument constructor delegates to the one-argument one and then sets the source.
 */
package ru.belrolia.reader4.event.feed;

import com.ArticleParentSource;
import com.NullableValue;

import ru.belrolia.reader4.event.BaseEvent;

public class OpenArticles extends BaseEvent
{
    @NullableValue
    private final String mArticleId;

    /**
     * Public and non-final, so it stays 0 when the one-argument constructor is used and can be
     * overwritten later.
     */
    @ArticleParentSource
    public int mArticleParentSource;

    public OpenArticles(@NullableValue String articleId)
    {
        mArticleId = articleId;
    }

    public OpenArticles(@NullableValue String articleId, @ArticleParentSource int source)
    {
        this(articleId);
        mArticleParentSource = source;
    }

    @NullableValue
    public String getArticleId()
    {
        return mArticleId;
    }

    public int getArticleParentSource()
    {
        return mArticleParentSource;
    }
}
