/*
 * Supplies one article-list fragment per tab of the news model to a ViewPager2. Until setNewsModel
 * is called, or while the model has no tabs, the pager has no pages and tab names are empty.
 * createFragment gives each page its tab's feed id and the pinned-tags flag through the fragment's
 * arguments.
 */
package ru.belrolia.reader5.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

import ru.belrolia.reader5.data.INewsModel;
import ru.belrolia.reader5.data.ITopTab;
import ru.belrolia.reader5.fragment.ListOfArticlesFragment;

public final class FeedViewPagerAdapter extends FragmentStateAdapter {
    public static final int $stable = 8;
    /**
     * Null until setNewsModel is called; each method that reads it checks for that first.
     */
    private INewsModel newsModel;
    /**
     * Read only when a fragment is created, so a later change affects only pages created after it.
     */
    private boolean hasPinnedTags;

    public FeedViewPagerAdapter(final FragmentManager fragmentManager, final Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
    }

    public final void setNewsModel(final INewsModel newsModel) {
        Intrinsics.checkNotNullParameter(newsModel, "newsModel");
        this.newsModel = newsModel;
    }

    public final boolean getHasPinnedTags() {
        return this.hasPinnedTags;
    }

    public final void setHasPinnedTags(final boolean hasPinnedTags) {
        this.hasPinnedTags = hasPinnedTags;
    }

    public final String getTabName(final int n) {
        final INewsModel newsModel = this.newsModel;
        if (newsModel == null) {
            return "";
        }
        Collection<ITopTab> tabs = newsModel.getTabs();
        // A null or empty tab list gives an empty name; otherwise n must be a valid index into the
        // tabs.
        if (tabs != null && !tabs.isEmpty()) {
            return newsModel.getTabs().get(n).getTitle();
        }
        return "";
    }

    @Override
    public int getItemCount() {
        final INewsModel newsModel = this.newsModel;
        if (newsModel == null) {
            return 0;
        }
        Collection<ITopTab> tabs = newsModel.getTabs();
        if (tabs != null && !tabs.isEmpty()) {
            return newsModel.getTabs().size();
        }
        return 0;
    }

    @Override
    public long getItemId(final int n) {
        // Delegates to the default, which uses the position as the id.
        return super.getItemId(n);
    }

    @Override
    public Fragment createFragment(final int n) {
        final Bundle arguments = new Bundle();
        ITopTab iTopTab;
        final INewsModel newsModel = this.newsModel;
        String feedId = null;
        if (newsModel == null) {
            iTopTab = null;
        }
        else {
            final List<ITopTab> tabs = newsModel.getTabs();
            // A missing model, a missing tab list or a null tab at n all leave feedId null.
            if (tabs == null || (iTopTab = tabs.get(n)) == null) {
                iTopTab = null;
            }
        }
        if (iTopTab != null) {
            feedId = iTopTab.getFeedId();
        }
        String s;
        // A null or empty feed id falls back to "main-list", so every page gets a non-empty feed
        // id.
        if (feedId == null || feedId.length() == 0) {
            s = "main-list";
        }
        else {
            s = feedId;
        }
        // The arguments are attached before the fragment is returned, so they are in place before
        // the pager adds it.
        arguments.putBoolean("HAS_PINNED_TAGS", this.hasPinnedTags);
        arguments.putString("BUNDLE_KEY_FEED_ID", s);
        final ListOfArticlesFragment listOfArticlesFragment = new ListOfArticlesFragment();
        listOfArticlesFragment.setArguments(arguments);
        return (Fragment)listOfArticlesFragment;
    }
}
