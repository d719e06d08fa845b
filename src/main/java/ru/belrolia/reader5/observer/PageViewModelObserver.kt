/*
 * Passes each non-null news model to the UI. The click listener gets the model's current feed
 * before the list adapter receives its news.
 */
package ru.belrolia.reader5.observer

import androidx.lifecycle.Observer
import ru.belrolia.reader5.adapter.ListOfArticlesAdapter
import ru.belrolia.reader5.data.INewsModel
import ru.belrolia.reader5.listener.ArticleListClickListener

class PageViewModelObserver(
    private val articleListener: ArticleListClickListener,
    private val listAdapter: ListOfArticlesAdapter
) : Observer<INewsModel?> {

    override fun onChanged(newsModel: INewsModel?) {
        newsModel?.let {
            articleListener.setFeed(newsModel.currentFeed)
            listAdapter.setData(newsModel.news, false)
        }
    }
}
