package com;

import java.util.ArrayList;

import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.reader4.data.article.IBodyItem;

/**
 * What ArticleLoadTask hands its result to: the screen that shows the article (the legacy
 * ArticleActivity and FragmentOneArticle).
 */
public interface ArticleViewCallback {
    int onGetActivityCreatedFrom();

    void onSetAdapterData(ArrayList<IBodyItem> pDataList, String articleType);

    void onSetCallbackId(long pCallbackId);

    void onShowReloadDialog(String pIdLoading, String pIssuerLoading, String pUrlLoading);

    void onUpdateMenu(ArticleFull full);
}
