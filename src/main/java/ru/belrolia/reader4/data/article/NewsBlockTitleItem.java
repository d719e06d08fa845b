/*
 * Carries a block heading for the main feed, optionally with the list id and url the heading leads
 * to; all values are fixed at construction.
 */
package ru.belrolia.reader4.data.article;

import java.util.Objects;

import ru.belrolia.riadata.core.model.IArticle;

/**
 * Сущность для заголовка блока основной ленты.
 */
public class NewsBlockTitleItem implements IArticle {

    private static final String TAG = NewsBlockTitleItem.class.getSimpleName();

    private final String mTitle;
    private final String mTargetListId;
    private final String mTargetUrl;

    /**
     * Title-only heading, so both target values stay null.
     */
    public NewsBlockTitleItem(String title) {
        mTitle = title;
        mTargetListId = null;
        mTargetUrl = null;
    }

    public NewsBlockTitleItem(String title, String targetListId, String targetUrl) {
        mTitle = title;
        mTargetListId = targetListId;
        mTargetUrl = targetUrl;
    }

    /**
     * mTitle must not be null: equals and hashCode call its methods directly and would throw
     * NullPointerException. The two target values may be null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewsBlockTitleItem that = (NewsBlockTitleItem) o;
        if (!mTitle.equals(that.mTitle)) return false;
        if (!Objects.equals(mTargetListId, that.mTargetListId)) return false;
        return Objects.equals(mTargetUrl, that.mTargetUrl);
    }

    public String getTargetListId() {
        return mTargetListId;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * With both targets null, the result is 961 times the title hash: the title "A" hashes to 65,
     * which gives 62465.
     */
    @Override
    public int hashCode() {
        int result;
        result = mTitle.hashCode();
        result = 31 * result + (mTargetListId != null ? mTargetListId.hashCode() : 0);
        result = 31 * result + (mTargetUrl != null ? mTargetUrl.hashCode() : 0);
        return result;
    }
}
