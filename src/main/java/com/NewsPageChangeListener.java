/*
 * Reacts to page selection in a feed ViewPager by storing the selected position in the adapter
 * and, when that page has a non-empty feed id, posting a SelectedNewsFragment with
 * postDelayedOnce(100L). The position is stored even when the feed id is empty; scroll callbacks
 * do nothing.
 */
package com;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import ru.belrolia.reader4.event.feed.SelectedNewsFragment;

public class NewsPageChangeListener implements ViewPager.OnPageChangeListener {
	private FeedPagerAdapter adapter;

	public NewsPageChangeListener(final FeedPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if (adapter == null) {
			return;
		}

		String feedId = adapter.getFeedId(position);
		adapter.setSelectedPosition(position);
		if (TextUtils.isEmpty(feedId)) {
			return;
		}
		new SelectedNewsFragment(position, feedId).postDelayedOnce(100L);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
