/*
 * Loads a wall of app banners for one slot, keeps them for display, and routes show and click
 * events to tracking and to the caller's listener. load() sends a request built from the config.
 * onAdLoaded keeps the response and turns each raw banner data into a public item, storing the
 * items in a list in response order and in a map from item back to its raw data. Every later event
 * finds its raw data through that map: clicks, shows and hasVideoBanner all look up the item
 * there, and an item that is missing only produces an error log. show() needs a loaded response
 * with banners, and bindView attaches an AppwallAdView through a weak reference.
 */
package com.my.target.nativeads;

import android.content.Context;
import android.widget.ImageView;

import com.AbstractAd;
import com.AppwallAdResponse;
import com.AppwallAdView;
import com.AppwallBannerData;
import com.AppwallBannerItem;
import com.Logger;
import com.Nullable2;
import com.NonNull3;
import com.StringPairItem;
import com.my.target.AppwallController;
import com.my.target.AppwallEngine;
import com.my.target.AdImageLoader;
import com.my.target.AppwallLoaderHelper;
import com.my.target.AppwallStatistics;
import com.my.target.TrackingHelper;
import com.my.target.common.models.AdModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Appwall ad: loads a list of {@link AppwallBannerItem} banners that can be shown with
 * {@link #show()} or bound to an {@link AppwallAdView}.
 */
public final class NativeAppwallAd extends AbstractAd {

    /**
     * Defaults for the wall's title and colors; the setters below replace them and the getters
     * return the current values.
     */
    private static final String defaultTitle = "Apps";
    private static final int defaultTitleColor = 0xff455a63; // gray blue
    private static final int defaultBackColor = 0xff36454d; // dark gray blue
    private static final int defaultAccentColor = 0xffffffff; // white

    /**
     * Shared engine obtained from getInstance; here it is used only to perform the click action
     * for a banner.
     */
    @NonNull3
    private final AppwallEngine engine = AppwallEngine.getInstance();
    @NonNull3
    private final Context appContext;
    /**
     * Maps each public item to the raw data it was built from. Items are HashMap keys, so every
     * lookup depends on the item's equals and hashCode.
     */
    @NonNull3
    private final HashMap<AppwallBannerItem, AppwallBannerData> bannerMap = new HashMap<>();
    /**
     * Items in the order the response listed them. getBanners returns this same list object, so
     * changes the caller makes to it are seen here too.
     */
    @NonNull3
    private final ArrayList<AppwallBannerItem> banners = new ArrayList<>();
    @NonNull3
    private String title = defaultTitle;
    private int titleColor = defaultTitleColor;
    private int backColor = defaultBackColor;
    private int accentColor = defaultAccentColor;

    /**
     * Only stored and returned; nothing in this class sorts by it.
     */
    private boolean sortEnabled = false;

    @Nullable2
    private NativeAppwallAdListener listener;
    /**
     * Weak, so the wall does not keep a bound view alive. The view's events reach this object
     * through the listener installed in bindView.
     */
    @Nullable2
    private WeakReference<AppwallAdView> adViewRef;
    /**
     * Last successful response. It stays null until a load succeeds while a listener is set, and
     * show() refuses to run while it is null.
     */
    @Nullable2
    private AppwallAdResponse nativeAd;
    @Nullable2
    private AppwallController appwallController;
    private int pendingLoads;

    /**
     * Simple constructor for the appwall
     * @param slotId is an id of the slot which configure the current appwall
     * @param context is the context which we want to get NativeAppwallAd object on.
     */
    public NativeAppwallAd(int slotId, @NonNull3 Context context) {
        super(slotId, "appwall");
        // The context is kept as passed, not converted to the application context, and is used for
        // loading, showing and tracking.
        appContext = context;
        // The cache limit starts at 0, the same value resetCache writes.
        config.setCacheLimit(0);
        Logger.logInfo("NativeAppwallAd created. Version: 5.11.7");
    }

    /**
     * Loads the icon of the model into the image view
     * @param adModel is the {@link AdModel} object we want to load icon for
     * @param imageView is the imageView where the icon will be placed
     */
    public static void loadIcon(@NonNull3 AdModel adModel, @NonNull3 ImageView imageView) {
        AdImageLoader.loadIcon(adModel, imageView);
    }

    /**
     * Method returns the title
     */
    @NonNull3
    public String getTitle() {
        return title;
    }

    /**
     * Listener for app wall ads loading/showing/dismissing/clicking events
     */
    public interface NativeAppwallAdListener {

        /**
         * Called when wall is loaded and ready to show
         */
        void onLoaded(@NonNull3 NativeAppwallAd ad);

        /**
         * Called when app wall ad failed to load
         *
         * @param failureMessage description of the error
         */
        void onLoadError(@NonNull3 String failureMessage, @NonNull3 NativeAppwallAd ad);

        /**
         * Called when item is clicked
         */
        void onBannerClick(@NonNull3 AppwallBannerItem item, @NonNull3 NativeAppwallAd ad);

        /**
         * Called when app wall ad is shown
         */
        void onShow(@NonNull3 NativeAppwallAd ad);

        /**
         * Called when app wall ad is dismissed
         */
        void onDismiss(@NonNull3 NativeAppwallAd ad);
    }

    /**
     * Result handler for load(). With no listener the response is discarded entirely and nativeAd
     * and banners stay unchanged, so the listener must be set before the answer arrives.
     */
    private void onAdLoaded(@Nullable2 AppwallAdResponse ad, @Nullable2 String msg) {
        NativeAppwallAdListener listener = this.listener;

        if (listener == null) {
            return;
        }
        if (ad == null) {
            // A missing response is reported with the loader's message, or with "no ad" when that
            // message is null.
            listener.onLoadError(msg != null ? msg : "no ad", this);
            return;
        }

        this.nativeAd = ad;

        // Fill banner map
        List<AppwallBannerData> bannerDatas = ad.getBanners();
        // Banners are appended, not replaced. A second successful load therefore adds its items
        // after those of the first and keeps the earlier map entries.
        for (AppwallBannerData bannerData : bannerDatas) {
            AppwallBannerItem item = AppwallBannerItem.fromData(bannerData);
            banners.add(item);
            bannerMap.put(item, bannerData);
        }

        // onLoaded fires only after the list and map are filled, so the listener can call
        // getBanners or show at once.
        listener.onLoaded(this);
    }

    /**
     * Method loads data to the engine using settings from code
     */
    public void load() {
        // The request is not stored, so every answer to every load() reaches onAdLoaded; nothing
        // drops results from earlier calls as the loaders do.
        pendingLoads++;
        AppwallLoaderHelper.create(config).setListener(new AppwallLoaderHelper.AppwallLoaderListener() {
            @Override
            public void onResult(@Nullable2 AppwallAdResponse result, @Nullable2 String error) {
                pendingLoads--;
                onAdLoaded(result, error);
            }
        }).load(appContext);
    }

    /**
     * Returns true while a request started by load() has not yet returned its result
     */
    public boolean isLoading() {
        return pendingLoads > 0;
    }

    /**
     * Checks if any banner has video
     *
     * @return true if appwall has video banner
     */
    public boolean hasVideoBanner() {
        // Scans only the map keys, so items a caller adds to the returned list are not considered;
        // before any load it returns false.
        for(AppwallBannerItem item : bannerMap.keySet()) {
            if (item.hasVideo()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true if banner sorting is enabled
     */
    public boolean isSortEnabled() {
        return sortEnabled;
    }

    /**
     * Method returns the load timeout
     */
    public long getTimeout() {
        return config.getTimeout();
    }

    /**
     * Sets the cache limit to 0; the argument is not used
     */
    public void resetCache(boolean useCache) {
        config.setCacheLimit(0);
    }

    /**
     * Sets the load timeout for the NativeAppwallAd
     * @param timeout is the timeout
     */
    public void setTimeout(long timeout) {
        config.setTimeout(timeout);
    }

    /**
     * Binds the view and handles its banner show and click events
     */
    public void bindView(@NonNull3 AppwallAdView adView) {
        // Detaches any earlier view first, so only one view at a time carries this wall's
        // listener.
        unbindView();
        adViewRef = new WeakReference<>(adView);
        adView.setAppwallAdViewListener(new AppwallAdView.AppwallAdViewListener() {
            @Override
            public void onBannersShown(@NonNull3 List<AppwallBannerItem> banners) {
                NativeAppwallAd.this.onBannersShown(banners);
            }

            @Override
            public void onBannerClick(@NonNull3 AppwallBannerItem banner) {
                // After tracking and notifying, the view is refreshed so it can redraw the clicked
                // item, whose new flag onBannerClick may have cleared.
                NativeAppwallAd.this.onBannerClick(banner);
                if(adViewRef != null) {
                    AppwallAdView view = adViewRef.get();
                    if(view != null) {
                        view.refresh();
                    }
                }
            }
        });
    }

    /**
     * Method removes the listener from the bound view and drops the reference to it
     */
    public void unbindView() {
        // Removes the listener from a view that is still alive before dropping the reference, so
        // that view stops reporting events; with nothing bound the call does nothing.
        if(adViewRef != null) {
            AppwallAdView adView = adViewRef.get();
            if(adView != null) {
                adView.setAppwallAdViewListener(null);
            }
            adViewRef.clear();
            adViewRef = null;
        }
    }

    /**
     * Method return callback object
     */
    @Nullable2
    public NativeAppwallAdListener getListener() {
        return listener;
    }

    /**
     * Method sets callback object
     */
    public void setListener(@Nullable2 NativeAppwallAdListener listener) {
        this.listener = listener;
    }

    /**
     * Sets whether banner sorting is enabled
     */
    public void setSortEnabled(boolean sortEnabled) {
        this.sortEnabled = sortEnabled;
    }

    /**
     * Method returns the title color
     */
    public int getTitleColor() {
        return titleColor;
    }

    /**
     * Method sets the title color
     */
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * Method sets the title
     */
    public void setTitle(@NonNull3 String title) {
        this.title = title;
    }

    /**
     * Method returns the background color
     */
    public int getBackColor() {
        return backColor;
    }

    /**
     * Method sets the background color
     */
    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    /**
     * Method returns the accent color
     */
    public int getAccentColor() {
        return accentColor;
    }

    /**
     * Method sets the accent color
     */
    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
    }

    /**
     * Shows the wall through the appwall controller
     */
    public void show() {
        // Nothing is shown before a successful load or when the load returned no banners; only an
        // info log is written.
        if (nativeAd == null || banners.size() <= 0) {
            Logger.logInfo("NativeAppwallAd.show: No ad");
            return;
        }

        // The controller is created on the first show and reused by later calls until destroy()
        // drops it.
        if (appwallController == null) {
            appwallController = AppwallController.create(this);
        }
        appwallController.show(appContext);
    }

    /**
     * Method handling appwall banner click
     */
    public void onBannerClick(@NonNull3 AppwallBannerItem banner) {
        // An item that is not in the map, such as one not built from this wall's response, only
        // produces an error log and no listener call.
        AppwallBannerData rawData = bannerMap.get(banner);
        if (rawData != null) {
            // Order of a click: the click action runs first, then, when a response is held, the
            // new flag is cleared and statistics are sent, and only after that is the listener
            // told.
            engine.handleClick(rawData, appContext);

            if(nativeAd != null) {
                banner.setNew(false);
                AppwallStatistics.create(nativeAd, config).track(rawData, false, appContext);
            }

            NativeAppwallAdListener listener = this.listener;
            if (listener != null) {
                listener.onBannerClick(banner, this);
            }
        } else {
            Logger.logError("unable to handle banner click: no internal banner for id " + banner.getId());
        }
    }

    /**
     * Method handling appwall banner click
     * @return returns banner URL
     */
    @Nullable2
    public String handleBannerClick(@NonNull3 AppwallBannerItem banner) {
        // This variant sends the click tracking events directly and sends statistics, leaves the
        // new flag and the listener alone, and hands the banner's URL to the caller; it returns
        // null for unknown items.
        AppwallBannerData rawData = bannerMap.get(banner);
        if (rawData != null) {
            TrackingHelper.send(rawData.getStatHolder().getStatEvents("click"), appContext);

            if(nativeAd != null) {
                AppwallStatistics.create(nativeAd, config).track(rawData, false, appContext);
            }
            return rawData.getUrl();
        } else {
            Logger.logError("unable to handle banner click: no internal banner for id " + banner.getId());
        }
        return null;
    }

    /**
     * Unbinds the view, destroys the controller and drops the listener
     */
    public void destroy() {
        // The view is released first and the controller second, and the listener is cleared last,
        // so a load result that arrives afterwards is dropped. Loaded banners and the response are
        // kept.
        unbindView();

        AppwallController controller = appwallController;
        if (controller != null) {
            controller.destroy();
            appwallController = null;
        }

        this.listener = null;
    }

    /**
     * Tracks that the banner was shown
     */
    public void onBannerShown(@NonNull3 AppwallBannerItem item) {
        AppwallBannerData banner = bannerMap.get(item);
        if (banner != null) {
            // Sends the playbackStarted events of this one banner right away; onBannersShown
            // gathers them for a batch and makes one send.
            TrackingHelper.send(banner.getStatHolder().getStatEvents("playbackStarted"), appContext);
        } else {
            Logger.logError("unable to handle banner show: no internal banner for id "
                    + item.getId());
        }
    }

    /**
     * Pauses the appwall controller
     */
    public void pause() {
        AppwallController controller = appwallController;
        if (controller != null) {
            controller.pause();
        }
    }

    /**
     * Tracks that the banners were shown
     */
    public void onBannersShown(@NonNull3 List<AppwallBannerItem> items) {
        // Collects the playbackStarted events of all known items into one list, so three shown
        // items produce a single send carrying all their events; nothing is sent if no item is
        // known.
        List<StringPairItem> urls = new ArrayList<>();
        for (AppwallBannerItem item : items) {
            AppwallBannerData banner = bannerMap.get(item);
            if (banner != null) {
                Logger.logError("Ad shown, banner Id = " + item.getId());
                urls.addAll(banner.getStatHolder().getStatEvents("playbackStarted"));
            } else {
                Logger.logError("unable to handle banner show: no internal banner for id " + item.getId());
            }
        }

        if(urls.size() > 0) {
            TrackingHelper.send(urls, appContext);
        }
    }

    @NonNull3
    public ArrayList<AppwallBannerItem> getBanners() {
        return banners;
    }
}
