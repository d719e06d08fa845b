/*
 * Serializable news-screen state: articles, tabs with the current one, current Feed and toolbar
 * title.
 */
package ru.belrolia.reader5.data;

import java.io.Serializable;
import java.util.List;

import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.riadata.core.model.IArticle;

public interface INewsModel extends Serializable {

    List<IArticle> getNews();

    List<ITopTab> getTabs();

    ITopTab getCurrentTabItem();

    Feed getCurrentFeed();

    String getToolbarTitle();
}
