/*
 * Supplies one ListOfArticlesFragment per tab of a news model to a ViewPager2. Each fragment
 * receives its feed id and the pinned-tags flag in its arguments, and these are read only when the
 * fragment is created. The page count and tab titles both come from the model's tab list and are 0
 * and empty until setNewsModel is called. Setting a model does not notify the adapter.
 */
package ru.belrolia.reader5.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.belrolia.reader5.data.INewsModel
import ru.belrolia.reader5.ui.fragment.ListOfArticlesFragment

class FeedViewPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
    private var newsModel: INewsModel? = null
    /**
     * Copied into each fragment only at creation, so fragments already built keep the old value.
     */
    var hasPinnedTags: Boolean = false


    override fun createFragment(position: Int): Fragment {
        val data = Bundle()

        // A missing model or tab, or an empty feed id, falls back to the main list, e.g. a tab
        // with feedId "" loads "main-list".
        val feedId = this.newsModel?.tabs?.get(position)?.feedId?.takeIf { it.isNotEmpty() } ?: "main-list"
        data.putBoolean("HAS_PINNED_TAGS", hasPinnedTags)
        data.putString("BUNDLE_KEY_FEED_ID", feedId)

        return ListOfArticlesFragment().apply { arguments = data }
    }

    override fun getItemCount(): Int {
        return if (this.newsModel != null && !this.newsModel!!.tabs.isNullOrEmpty()) {
            (this.newsModel!!.tabs.size)
        } else {
            0
        }

    }

    /**
     * Returns an empty title when no model or no tabs exist, but indexes the tab list directly
     * otherwise.
     */
    fun getTabName(position: Int): String {
        return if (this.newsModel != null && !this.newsModel!!.tabs.isNullOrEmpty()) {
            this.newsModel!!.tabs[position].title
        } else {
            ""
        }

    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    /**
     * Only stores the model; the caller must notify the adapter so the page count is read again.
     */
    fun setNewsModel(newsModel: INewsModel) {
        this.newsModel = newsModel
    }


}
