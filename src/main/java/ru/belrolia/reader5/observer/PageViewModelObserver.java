/*
 * On each news model update, first gives the model's current feed to the article click listener,
 * then replaces the adapter's data with the model's news.
 */
package ru.belrolia.reader5.observer;

import kotlin.jvm.internal.Intrinsics;
import com.Observer;

import ru.belrolia.reader5.adapter.ListOfArticlesAdapter;
import ru.belrolia.reader5.data.INewsModel;
import ru.belrolia.reader5.listener.ArticleListClickListener;

public final class PageViewModelObserver implements Observer<INewsModel> {
    private final ArticleListClickListener articleListener;
    private final ListOfArticlesAdapter listAdapter;

    /**
     * A bitwise OR of the two classes' $stable values.
     */
    public static final int $stable = (ListOfArticlesAdapter.$stable| ArticleListClickListener.$stable);

    public PageViewModelObserver(ArticleListClickListener articleListener, ListOfArticlesAdapter listAdapter) {
        Intrinsics.checkNotNullParameter(articleListener, "articleListener");
        Intrinsics.checkNotNullParameter(listAdapter, "listAdapter");
        this.articleListener = articleListener;
        this.listAdapter = listAdapter;
    }

    @Override
    public void onChanged(INewsModel t){
        Intrinsics.checkNotNullParameter(t, "t");
        // The listener gets the feed before the adapter receives the new data.
        articleListener.setFeed(t.getCurrentFeed());
        listAdapter.setData(t.getNews(), false);
    }
}
