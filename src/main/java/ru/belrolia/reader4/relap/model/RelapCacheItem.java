package ru.belrolia.reader4.relap.model;

import java.util.ArrayList;

import ru.belrolia.reader4.data.article.IBodyItem;

/**
 * The recommendation rows received for one article, kept by {@link ru.belrolia.reader4.relap.RelapWrap}
 * for its page; after {@link #LIFETIME_MS} they are deprecated and asked for again.
 */
public class RelapCacheItem {
    public static final long LIFETIME_MS = 10 * 60 * 1000L;

    private final String articleId;
    private final ArrayList<IBodyItem> relapItems;
    private final long receivedAt;

    public RelapCacheItem(String articleId, ArrayList<IBodyItem> relapItems) {
        this.articleId = articleId;
        this.relapItems = relapItems;
        this.receivedAt = System.currentTimeMillis();
    }

    public String getArticleId() {
        return articleId;
    }

    public ArrayList<IBodyItem> getRelapItems() {
        return relapItems;
    }

    public boolean isDeprecated() {
        return System.currentTimeMillis() - receivedAt > LIFETIME_MS;
    }
}
