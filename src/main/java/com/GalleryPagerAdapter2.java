/*
 * Feeds a ViewPager with full-screen gallery pages built from a list of Media, with native ad
 * pages mixed in. setItems copies the media and takes the Context from the root view. It then
 * inserts ad stubs at randomized gaps through addAds and refreshes the pager. instantiateItem
 * builds a fresh page per position through getView, which picks a zoomable photo view or an ad
 * view by the item's type. Each inserted ad is registered in the BannerAdManager singleton under
 * its hash code, and close removes those registrations.
 */
package com;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import ru.ria.ria.R;
import ru.belrolia.reader4.banner.BannerAdManager;
import ru.belrolia.reader4.data.NativeAdsWrapper;
import ru.belrolia.reader4.data.StubNativeAdsWrapper;
import ru.belrolia.riadata.core.model.Media;
import ru.belrolia.reader4.ui.gallery.GalleryViewPagerItemAd;
import ru.belrolia.reader4.ui.gallery.GalleryViewPagerItemView;
import androidx.annotation.NonNull;

public class GalleryPagerAdapter2 extends BasePagerAdapter {

    public static final int ONE = 1; 
    public final String TAG = GalleryPagerAdapter2.class.getSimpleName();

    public View rootView;
    public RelativeLayout toolbarLayout;
    public BaseFragment controller;
    private Context context;
    /**
     * Mixed list of Media entries plus StubNativeAdsWrapper entries inserted by addAds; getView
     * casts anything that is not Media to the stub type.
     */
    private List items = new ArrayList<>();
    private int adCount;
    /**
     * Hash codes of every ad registered by addAds; they are kept across setItems calls and emptied
     * only by close.
     */
    private List<Integer> adHashCodes = new ArrayList<>();

    public GalleryPagerAdapter2(BaseFragment controller, View rootView) {
        this.controller = controller;
        toolbarLayout = rootView.findViewById(R.id.gallery_toolbar);
        this.rootView = rootView;
    }

    /**
     * Reads the platform status_bar_height dimension; getIdentifier returns 0 when it is absent,
     * so the result then stays 0.
     */
    public int getStatusBarHeight(Context context){
        int result = 0;
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = context.getResources().getDimensionPixelSize(resId);
        }
        return result;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each call builds a new view, and that view is itself the key object, so isViewFromObject
        // compares by identity and destroyItem removes it directly.
        ViewPager viewPager = (ViewPager) container;
        View page = getView(position);
        viewPager.addView(page);
        return page;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    /**
     * Needs setItems to have run first, since the context used for new pages is only assigned
     * there.
     */
    public View getView(int position) {
        Object item = items.get(position);
        if (item instanceof Media) {
            GalleryViewPagerItemView page = new GalleryViewPagerItemView(context);
            setupPageView(page);
            page.bindMedia(((Media) item));
            return page;
        }

        //ad
        GalleryViewPagerItemAd page = new GalleryViewPagerItemAd(context);
        // Any non-Media item is treated as an ad stub; an item of another type here would throw
        // ClassCastException.
        page.bindAd((StubNativeAdsWrapper) item);
        return page;
    }

    public List getItems() {
        return items;
    }

    /**
     * A null list leaves items unchanged and skips the refresh. Ads from earlier calls leave items
     * through clear but stay registered in BannerAdManager until close.
     */
    public void setItems(List <Media> itemList) {
        this.context = rootView.getContext();
        if (itemList != null) {
            items.clear();
            items.addAll(itemList);
            addAds();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the raw entry, which may be an ad stub rather than Media.
     */
    public Object getMedia(int position) {
        return items.get(position);
    }

    public int getItemIndex(Media media) {
        return items.indexOf(media);
    }


    /**
     * Only hash codes still present in BannerAdManager are removed; the list is emptied
     * afterwards, so a second call does nothing.
     */
    public void close() {
        for (Integer key : adHashCodes) {
            if (key != null && BannerAdManager.getInstance().getAdAt(key) != null){
                BannerAdManager.getInstance().removeAdAt(key);
            }
        }
        adHashCodes.clear();
    }


    private double halfScreenHeight;
    private float startX;
    private float startY;
    private float lastX;
    private float lastY;
    private float deltaX;
    private float deltaY;

    @SuppressLint("ClickableViewAccessibility")
    private void setupPageView(final GalleryViewPagerItemView page) {
        if (page == null) return;
        // Every new page starts unzoomed at scale 1 with zoom enabled.
        page.photoAttacher.setScale(ONE,true);
        page.photoAttacher.setZoomable(true);

        // The subtraction and halving run in int arithmetic before widening to double, e.g. (1920
        // - 72) / 2 = 924.
        halfScreenHeight = (page.getContext().getResources().getDisplayMetrics().heightPixels - getStatusBarHeight(page.getContext())) / 2;
    }

    /**
     * Rejects ads whose image is taller than 1.2 times its width: a 500-wide image passes at
     * height 600 (600 > 600 is false) and fails at 601. Without assets or an image both sizes stay
     * 0, so the ad is kept.
     */
    private boolean isTooBig(@NonNull NativeAdsWrapper ad) {
        boolean isTooBig = false;
        int imageHeight = 0;
        int imageWidth = 0;
        if (ad.getNativeGenericAd().getAdAssets() != null && ad.getNativeGenericAd().getAdAssets().getImage() != null) {
            imageWidth = ad.getNativeGenericAd().getAdAssets().getImage().getWidth();
            imageHeight = ad.getNativeGenericAd().getAdAssets().getImage().getHeight();
        }
        if (imageHeight > imageWidth * 1.2f) {
            isTooBig = true;
        }
        return isTooBig;
    }

    private void addAds() {
        int adHashCode;
        int prevAdPos = -1;
        int itemsSize = items.size();

        for (int i = 0; i < itemsSize; i++) {
            boolean shouldAdd = false;
            // Redrawn for every index; 5 plus a random value in [0, 7) truncates to a whole number
            // from 5 to 11.
            int randomAdNumber = (int) (5 + (Math.random() * 7));
            if (!(items.get(i) instanceof NativeAdsWrapper)) {
                // Before any ad the index must exceed the draw, so the first ad lands at index 6
                // at the earliest. After one, the gap from the last ad must reach the draw.
                // Example: a draw of 6 at i=7 inserts there, and the next ad needs i - 7 >= its
                // draw, e.g. i=13 with a draw of 6.
                if (prevAdPos == -1 && i > randomAdNumber) {
                    shouldAdd = true;
                } else if (prevAdPos != -1 && i - prevAdPos >= randomAdNumber) {
                    shouldAdd = true;
                }
                NativeAdsWrapper ad = null;
                if (shouldAdd) {
                        ad = BannerAdManager.getInstance().getAd("YOUR_AD_UNIT_ID");
                        if (ad == null) ad = BannerAdManager.getInstance().getAd("YOUR_AD_UNIT_ID");
                        // Both lookups use the same unit string; a null or too-tall ad leaves this
                        // index without an ad.
                        if (ad != null && isTooBig(ad)) ad = null;
                }
                if (ad != null) {
                    adHashCode = ad.hashCode();
                    BannerAdManager.getInstance().putAdAt(adHashCode, ad);
                    // The stub goes in at i, pushing the current Media to i+1. itemsSize is raised
                    // so the loop still reaches the end of the grown list, and the next index
                    // visited is that Media, one past the ad.
                    items.add(i, new StubNativeAdsWrapper(adHashCode, ad.getIntType()));
                    adHashCodes.add(adHashCode);
                    String unitId = BannerAdManager.unitId;
                    String message = "added an ad at:" + i + ", item: id" + ad.getId() + " hash:" + ad.hashCode();
                    itemsSize++;
                    prevAdPos = i;
                }
            } else {
                // An ad already in the list counts as the latest ad when measuring gaps.
                prevAdPos = i;
            }
        }
    }

}
