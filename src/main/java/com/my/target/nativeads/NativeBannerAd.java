/*
 * Holds one native banner ad: it loads or receives a banner, wraps it in a NativeBannerEngine and
 * lets a host view be registered for showing and clicks. A load result arrives in
 * handleLoadResult, which builds a plain banner engine, builds a mediation engine that loads on
 * its own, or reports an error, and notifies the event listener stored in the appwall field. The
 * ready listener is kept here and handed to the engine by setListener, by setBanner and after a
 * banner load. Title, rating and image are read from the engine, with null or 0 returned until one
 * exists.
 */
package com.my.target.nativeads;

import android.content.Context;
import android.view.View;

import com.AbstractAd;
import com.AdBundle;
import com.BannerItem;
import com.ImageData;
import com.Logger;
import com.MediationAd;
import com.NativeBannerApi;
import com.NativeBannerEngine;
import com.Nullable2;
import com.NonNull3;
import com.ViewListenerRegistry;
import com.my.target.AdLoadHelper;
import com.my.target.NativeBannerFactory;
import com.my.target.PromoAdEngine;

import java.util.List;

/**
 * Native Banner Ad is a class for implementing native banner ads format.
 * It holds the banner engine and the listeners called on banner state changes.
 * {@link NativeBannerAdLoader} loads several of them at once.
 */
public final class NativeBannerAd extends AbstractAd implements NativeBannerApi {

    @NonNull3
    private final Context appContext;

    /**
     * Event listener for loaded, error and other banner events. handleLoadResult does nothing at
     * all while it is null.
     */
    @Nullable2
    private NativeBannerEventListener appwall;
    /**
     * Ready listener, passed to the engine by setListener, by setBanner and after a banner load.
     */
    @Nullable2
    private NativeBannerAdListener listener;
    /**
     * Engine for the current banner, built either by NativeBannerFactory or as a mediation engine;
     * null until a banner is set or loaded.
     */
    @Nullable2
    private NativeBannerEngine engine;
    /**
     * Placement passed to the engine when a view is registered; a later change does not reach a
     * view that is already registered.
     */
    private int placement = 0;

    public NativeBannerAd(int slotId, @NonNull3 Context context) {
        super(slotId, "nativebanner");
        appContext = context.getApplicationContext();
        Logger.logInfo("NativeBannerAd created. Version: 5.11.7");
    }

    /**
     * Get the title of the native banner ad
     * @return the title as the String or null if no banner data is present
     */
    @Nullable2
    public String getTitle() {
        return (engine != null) ? engine.getTitle() : null;
    }

    /**
     * Returns the rating of the native banner ad
     * @return the rating or 0 if no banner data is present
     */
    public float getRating() {
        // Read into a local once so that the null check and the call use the same engine.
        NativeBannerEngine engine = this.engine;
        if (engine != null) {
            return engine.getRating();
        }
        return 0.0F;
    }

    /**
     * Returns the image of the banner
     * @return the ImageData object or null if no banner data is present
     */
    @Nullable2
    public ImageData getImage() {
        return (engine == null) ? null : engine.getImage();
    }

    /**
     * Return the listener for NativeBannerEventListener
     * @return the listener for NativeBannerEventListener
     */
    @Nullable2
    public NativeBannerEventListener getAppwall() {
        return appwall;
    }

    /**
     * Return the NativeBannerAdListener associated with this banner
     */
    @Nullable2
    public NativeBannerAdListener getListener() {
        return listener;
    }

    /**
     * Associates NativeBannerAdListener with this class.
     */
    public void setListener(@Nullable2 NativeBannerAdListener listener) {
        this.listener = listener;

        // When an engine already exists, the new listener, null included, is passed to it at once.
        NativeBannerEngine engine = this.engine;
        if (engine != null) {
            engine.setListener(listener);
        }
    }

    /**
     * Associates the given NativeBannerEventListener with this class.
     */
    public void setAppwall(@Nullable2 NativeBannerEventListener appwall) {
        this.appwall = appwall;
    }

    /**
     * Set the BannerItem to show the ad data on the view
     * @param banner is the banner object, which provide the ad data to the view
     */
    public void setBanner(@NonNull3 BannerItem banner) {
        // Builds the engine directly from a banner already at hand, as the banner loader does. No
        // request is sent and no event listener is called.
        engine = NativeBannerFactory.create(this, banner);
        engine.setListener(listener);
    }

    /**
     * Load banner ad
     */
    @Override
    public final void load() {
        // Each call sends a new request, and every answer reaches handleLoadResult; nothing drops
        // the results of earlier calls.
        AdLoadHelper.create(config).setListener(new AdLoadHelper.AdLoadListener() {
            @Override
            public void onResult(@Nullable2 AdBundle result, @Nullable2 String error) {
                handleLoadResult(result, error);
            }
        }).load(appContext);
    }

    /**
     * Handles an already received ad bundle
     * @param bundle is the bundle to take the banner from
     */
    public final void loadFromBundle(@NonNull3 AdBundle bundle) {
        // Routes an already received bundle through the same helper and result handler as a normal
        // load.
        AdLoadHelper.createFromBundle(bundle, config).setListener(new AdLoadHelper.AdLoadListener() {
            @Override
            public void onResult(@Nullable2 AdBundle result, @Nullable2 String error) {
                handleLoadResult(result, error);
            }
        }).load(appContext);
    }

    /**
     * Sets the payload in the config and loads the ad
     */
    @Override
    public void loadWithPayload(@NonNull3 String payload) {
        // The payload stays in the config, so later load() calls send it too.
        config.setPayload(payload);
        load();
    }

    public boolean hasVideo()
    {
        return config.hasVideo();
    }

    @Override
    public int getPlacement() {
        return placement;
    }

    @Override
    public void setPlacement(int placement) {
        this.placement = placement;
    }

    @Override
    public int getSlotId() {
        return config.getSlotId();
    }

    /**
     * Sets the limit for caching the ads
     * @param cacheLimit is the limit for caching the ads
     */
    @Override
    public void setCacheLimit(int cacheLimit) {
        config.setCacheLimit(cacheLimit);
    }

    /**
     * Sets whether to auto play video.
     *
     * @param value is true to auto play video
     */
    public void setAutoPlay(boolean value) {
        config.setAutoPlay(value);
    }

    /**
     * Unregister view from NativeBanner tracking and destroys the engine.
     */
    @Override
    public final void destroy() {
        // Removes this ad from the view registry and then destroys the engine; the engine field
        // itself is left set.
        ViewListenerRegistry.unregister(this);
        NativeBannerEngine engine = this.engine;
        if (engine != null) {
            engine.destroy();
        }
    }

    /**
     * Register custom view with the views inside it that handle clicks.
     * @param view is the View we want to register to the NativeBanner
     * @param clickableViews is the list of views inside the current View that handle clicks
     */
    @Override
    public final void registerViewWithClicks(@NonNull3 View view, @Nullable2 List<View> clickableViews) {
        // The view is added to the registry even when no engine exists yet; only the engine call
        // is skipped then.
        ViewListenerRegistry.register(view, this);
        NativeBannerEngine engine = this.engine;
        if (engine != null) {
            engine.registerView(view, clickableViews, placement);
        }
    }

    /**
     * Register View without a separate list of clickable views
     * @param view is the view we want to register
     */
    @Override
    public final void registerView(@NonNull3 View view) {
        // Delegates with no list of clickable views.
        registerViewWithClicks(view, null);
    }

    private void handleLoadResult(@Nullable2 AdBundle bundle, @Nullable2 String error) {

        // Without an event listener the result is dropped and no engine is created, so setAppwall
        // has to be called before loading.
        if (appwall == null) {
            return;
        }

        BannerItem banner = null;
        MediationAd mediationAd = null;
        if (bundle != null) {
            banner = bundle.getBanner();
            mediationAd = bundle.getMediationAd();
        }

        // Three outcomes: a banner builds a plain engine; a mediation answer without a banner
        // builds a mediation engine; and when there is neither, the error text or "no ad" is
        // reported.
        if (banner == null) {
            if (mediationAd != null) {
                // The mediation engine is stored before its own load starts, so the getters and
                // view registration already use it while it loads.
                PromoAdEngine mediationLoader = PromoAdEngine.create(this, mediationAd, config);
                engine = mediationLoader;
                mediationLoader.load(appContext);
            } else {
                appwall.onBannerError(error == null ? "no ad" : error, this);
            }
        } else {
            //create bannerEngine
            engine = NativeBannerFactory.create(this, banner);
            engine.setListener(listener);

            // onBannerLoaded fires only when the banner has an image; a banner without one sets up
            // the engine and reports nothing.
            ImageData imageData = engine.getImage();
            if (imageData != null) {
                appwall.onBannerLoaded(imageData, this);
            }
        }

    }

    /**
     * Listener called when the banner is ready.
     */
    public interface NativeBannerAdListener {
        /**
         * Called when the banner is ready.
         *
         * @param nativeBannerAd current banner ad
         */
        void onBannerReady(@NonNull3 NativeBannerAd nativeBannerAd);
    }

    /**
     * Listener for banner loading, showing, error and click events
     */
    public interface NativeBannerEventListener {

        /**
         * This method is called, when the banner is loaded
         *
         * @param nativeBannerAd is the current NativeBannerAd
         */
        void onBannerLoaded(@NonNull3 ImageData image, @NonNull3 NativeBannerAd nativeBannerAd);

        /**
         * This method is called, when the banner is shown.
         *
         * @param nativeBannerAd is the current NativeBannerAd
         */
        void onBannerShown(@NonNull3 NativeBannerAd nativeBannerAd);

        /**
         * This method is called if something gone wrong.
         *
         * @param errorText      the error description
         * @param nativeBannerAd is the current NativeBannerAd
         */
        void onBannerError(@NonNull3 String errorText, @NonNull3 NativeBannerAd nativeBannerAd);

        /**
         * This method is called when the banner is clicked.
         *
         * @param nativeBannerAd is the current NativeBannerAd
         */
        void onBannerClicked(@NonNull3 NativeBannerAd nativeBannerAd);
    }
}
