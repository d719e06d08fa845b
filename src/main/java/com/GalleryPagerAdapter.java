/*
 * Feeds a ViewPager from a list of items. Each position becomes a zoomable
 * GalleryViewPagerItemView when the item is a Media, and an empty View otherwise. setItems copies
 * the list, takes the context from rootView and notifies the pager. It has to run before any page
 * is created, because page views are built with that context.
 */
package com;

import ru.ria.ria.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader4.fragment.ActiveTrackingFragment;
import ru.belrolia.reader4.ui.gallery.GalleryViewPagerItemView;
import ru.belrolia.riadata.core.model.Media;

public class GalleryPagerAdapter extends PagerAdapterBase {
    public final String tag = GalleryPagerAdapter.class.getSimpleName();
    public List items = new ArrayList();
    public List spareItems = new ArrayList();
    /**
     * Half of the screen height left after the status bar. It is recomputed each time a page view
     * is configured.
     */
    public double contentOffset;
    public RelativeLayout toolbar;
    public ActiveTrackingFragment host;
    public Context context;
    public View rootView;


    public GalleryPagerAdapter(ActiveTrackingFragment host, View rootView) {
        this.host = host;
        this.toolbar = (RelativeLayout) rootView.findViewById(R.id.gallery_toolbar);
        this.rootView = rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes each notifyDataSetChanged rebuild all pages instead
        // of keeping views for old items.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewPager pager = (ViewPager) container;
        View view = createPageView(position);
        // The view itself serves as the page key, which is why isViewFromObject compares by
        // identity and destroyItem casts the key back to a View.
        pager.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public void reset() {

    }

    public int indexOfMedia(final Media media) {
        // Returns -1 when the media is not in the list; matching uses the items' equals.
        return this.items.indexOf(media);
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform status bar height by resource name. An identifier of 0 means none
        // was found, and the height then stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public View createPageView(int position) {
        Object item = items.get(position);
        if (item instanceof Media) {
            GalleryViewPagerItemView view = new GalleryViewPagerItemView(context);
            configureView(view);
            view.showMedia((Media) item);
            return view;
        }
        return new View(context);
    }

    public final void configureView(GalleryViewPagerItemView view) {
        if (view != null) {
            view.attacher.setScale(1.0f, true);
            view.attacher.setZoomable(true);
            // The division is done on ints before widening to double, e.g. (2000 - 63) / 2 gives
            // 968.0.
            this.contentOffset = (view.getContext().getResources().getDisplayMetrics().heightPixels - getStatusBarHeight(view.getContext())) / 2;
        }
    }

    public void setItems(List items) {
        this.context = rootView.getContext();
        // A null list keeps the current items and skips notifying, but the context is still
        // refreshed.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }
}
