/*
 * The base native ad for one item. It exposes the item's assets, binds itself to a custom view, a
 * banner template or a fullscreen template, and tracks the bound view's visibility. Asset access
 * and image loading are delegated to AdAssetsHolder. The report data built in the constructor is
 * registered with the base class, and each bind sets its render type before bindAdView runs:
 * CUSTOM for a custom view, TEMPLATE for a template. Visibility tracking starts when a custom view
 * is bound and stops in release.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.view.View;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.fullscreen.template.FullscreenNativeAdView;
import com.yandex.mobile.ads.impl.ActivityVisibilityTracker;
import com.yandex.mobile.ads.impl.AdEventListener3;
import com.yandex.mobile.ads.impl.AdInteractionTracker;
import com.yandex.mobile.ads.impl.AdTypeResolver;
import com.yandex.mobile.ads.impl.ImageDataItem;
import com.yandex.mobile.ads.impl.NativeAdData;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;
import com.yandex.mobile.ads.nativeads.template.NativeBannerViewBinder;

import java.util.Collections;
import java.util.List;

/**
 * This class provides native ad api.
 */
public abstract class AbstractNativeAd extends NativeAdBase implements NativeAdRenderable {

    /**
     * The event listener passed to every bindAdView call. It is public and not final, so it can be
     * replaced after construction.
     */
    @NonNull3
    public AdEventListener3 loader;

    @NonNull3
    private final AdTypeResolver typeResolver;

    @NonNull3
    private final AdAssetsHolder assetHolder;

    @NonNull3
    private final NativeAdReportData viewBinder;

    @NonNull3
    private final ActivityVisibilityTracker visibilityTracker;

    @NonNull3
    private final ClickListenerFactory adRenderer;

    public AbstractNativeAd(@NonNull3 final Context context,
                            @NonNull3 final ImageDataItem imageDataItem,
                            @NonNull3 final AdAssetsHolder assetHolder,
                            @NonNull3 final AdEventListener3 loader,
                            @NonNull3 final NativeAdServices services) {
        super(context, services);
        this.assetHolder = assetHolder;
        this.loader = loader;
        final NativeAdData nativeAdData = services.getAdData();
        // The click listener factory comes from the ad unit's click configuration and is used only
        // for template binds.
        adRenderer = ClickListenerFactory.create(nativeAdData.getAdUnit().getClickConfiguration());
        viewBinder = createBinder(imageDataItem, nativeAdData.getInteractionTracker());
        // Registers the same report data object that the bind methods later update with a render
        // type.
        setReportData(viewBinder);
        visibilityTracker = new ActivityVisibilityTracker();
        typeResolver = new AdTypeResolver();
    }

    @NonNull3
    private NativeAdReportData createBinder(
            @NonNull3 final ImageDataItem imageDataItem,
            @NonNull3 final AdInteractionTracker referenceReporter) {
        // Report data is built over a single-item list, because this ad covers one item.
        final List<ImageDataItem> imageDataItems = Collections.singletonList(imageDataItem);

        final NativeAdReportData nativeAdViewBinder =
                new NativeAdReportData(imageDataItems, referenceReporter);
        final NativeAdContentType assetReportConfigurator = imageDataItem.getContentType();
        // The content type is optional; without it, no type value is set on the report data.
        if (assetReportConfigurator != null) {
            nativeAdViewBinder.setContentType(assetReportConfigurator.getTypeValue());
        }
        return nativeAdViewBinder;
    }

    @Override
    public void addImageLoadingListener(@NonNull3 final NativeAdImageLoadingListener listener) {
        assetHolder.addImageLoadingListener(listener);
    }

    @Override
    public void bindNativeAd(@NonNull3 final NativeAdViewBinder nativeAdViewBinder)
            throws NativeAdException {
        final View adView = nativeAdViewBinder.getNativeAdView();

        // Tracking starts before binding, with a listener that calls back into this ad.
        visibilityTracker.startTracking(adView, new VisibilityListener(this));

        final NativeAdViewBinderAdapter binder =
                new NativeAdViewBinderAdapter(nativeAdViewBinder);
        viewBinder.setRenderType(RenderType.CUSTOM);
        // Custom binds always use CLICK_ONLY_FACTORY rather than the ad unit's click
        // configuration.
        bindAdView(adView, loader, binder, ClickListenerFactory.CLICK_ONLY_FACTORY);
    }

    @Override
    @NonNull3
    public NativeAdAssets getAdAssets() {
        return assetHolder.getAdAssets();
    }

    @Override
    @NonNull3
    public NativeAdType getAdType() {
        final NativeAdContentType contentType = assetHolder.getContentType();
        typeResolver.getClass();
        // Mapping: APP_INSTALL to APP_INSTALL, IMAGE to MEDIA, and CONTENT or a null content type
        // to CONTENT.
        NativeAdType adType = NativeAdType.CONTENT;
        if (contentType != null) {
            switch (contentType) {
                case APP_INSTALL:
                    adType = NativeAdType.APP_INSTALL;
                    break;
                case IMAGE:
                    adType = NativeAdType.MEDIA;
                    break;
                default:
                    break;
            }
        }
        return adType;
    }

    @Override
    @Nullable2
    public String getInfo() {
        return assetHolder.getInfo();
    }

    @Override
    public void loadImages() {
        assetHolder.loadImages();
    }

    @Override
    public void removeImageLoadingListener(@NonNull3 final NativeAdImageLoadingListener listener) {
        assetHolder.removeImageLoadingListener(listener);
    }

    @Override
    public void setShouldOpenLinksInApp(boolean shouldOpenLinksInApp) {
        super.setShouldOpenLinksInApp(shouldOpenLinksInApp);
    }

    @Override
    public void bindBannerView(@NonNull3 final NativeBannerView nativeBannerView) throws NativeAdException {
        final NativeBannerViewBinder binder =
                new NativeBannerViewBinder();
        // The template view receives this ad before the bind.
        nativeBannerView.setAd(this);
        viewBinder.setRenderType(RenderType.TEMPLATE);
        bindAdView(nativeBannerView, loader, binder, adRenderer);
    }

    @Override
    public void bindFullscreenView(@NonNull3 final FullscreenNativeAdView fullscreenNativeAdView)
            throws NativeAdException {
        final FullscreenViewHolderFactory binder =
                new FullscreenViewHolderFactory();
        fullscreenNativeAdView.setAd(this);
        viewBinder.setRenderType(RenderType.TEMPLATE);
        bindAdView(fullscreenNativeAdView, loader, binder, adRenderer);
    }

    @Override
    public void release(@NonNull3 final Context context) {
        // Tracking is stopped before the base class releases.
        visibilityTracker.stopTracking(context);
        super.release(context);
    }

}
