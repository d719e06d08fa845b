/*
 * ViewPager listener that acts only when a page is selected. It stores the selected position in
 * the adapter and, if the adapter has a non-empty feed id for that page, calls
 * postDelayedOnce(100) on a new SelectedNewsFragment built from the position and the feed id.
 */
package com;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import ru.belrolia.reader4.event.feed.SelectedNewsFragment;

public class NewsPagerListener implements ViewPager.OnPageChangeListener {
    public FeedPagerAdapter presenter;

    public NewsPagerListener(FeedPagerAdapter feedPagerAdapter) {
        this.presenter = feedPagerAdapter;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        FeedPagerAdapter feedPagerAdapter = this.presenter;
        // If the adapter is null, selection is ignored completely.
        if (feedPagerAdapter != null) {
            String feedId = feedPagerAdapter.getFeedId(position);
            // The position is stored before the feed id is checked, so it is recorded even when
            // the id is null or empty.
            this.presenter.setSelectedPosition(position);
            if (TextUtils.isEmpty(feedId)) {
                return;
            }
            new SelectedNewsFragment(position, feedId).postDelayedOnce(100L);
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
    }
}
