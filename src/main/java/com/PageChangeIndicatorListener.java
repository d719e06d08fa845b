package com;

import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

/**
 * Moves a pager's dot indicator to the page the user turns to.
 */
public class PageChangeIndicatorListener extends ViewPager.SimpleOnPageChangeListener {

    private final PageIndicatorView indicator;

    public PageChangeIndicatorListener(PageIndicatorView indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int position) {
        indicator.setSelection(position);
    }
}
