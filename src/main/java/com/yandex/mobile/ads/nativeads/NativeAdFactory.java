/*
 * Assembles native ads and their supporting services from loaded ad data. buildAssetBundle and
 * createAdController produce the asset bundle and the validation, logging and request state for a
 * single item. createSliderAd repeats this for each item of the ad unit, then builds a slider
 * whose own bundle, lenient validator and controller cover the ad unit's assets and wrap the child
 * ads. One ReportResourceProvider is shared by all the child loggers and the slider logger.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.impl.AdEventListener3;
import com.yandex.mobile.ads.impl.AdLifecycleManager;
import com.yandex.mobile.ads.impl.AdViewDelegate;
import com.yandex.mobile.ads.impl.AssetValidationConfig;
import com.yandex.mobile.ads.impl.BindingTarget;
import com.yandex.mobile.ads.impl.ImageDataItem;
import com.yandex.mobile.ads.impl.NativeAdAssetBundle;
import com.yandex.mobile.ads.impl.NativeAdCreatorProvider;
import com.yandex.mobile.ads.impl.NativeAdData;
import com.yandex.mobile.ads.impl.NativeAdUnit;
import com.yandex.mobile.ads.impl.ReportResourceProvider;
import com.yandex.mobile.ads.impl.RequestInfo;
import com.yandex.mobile.ads.impl.RequestInfoProvider;
import com.yandex.mobile.ads.impl.SingleAdEventLogger;
import com.yandex.mobile.ads.impl.SliderAdEventLogger;

import java.util.ArrayList;
import java.util.List;

public class NativeAdFactory {

    @NonNull3
    private final NativeAdCreatorProvider assetBuilder = new NativeAdCreatorProvider();

    @NonNull3
    public NativeAdAssetBundle buildAssetBundle(@NonNull3 final NativeAdData nativeAdData,
                                                @NonNull3 final ImageDataItem imageDataItem) {

        // The item's required assets come first, then the ad unit's, and duplicates are kept.
        // Example: item [title] and unit [title, icon] give [title, title, icon].
        final List requiredAssets = mergeLists(
                imageDataItem.getRequiredAssets(), nativeAdData.getAdUnit().getRequiredAssets());
        final List optionalAssets =
                mergeLists(imageDataItem.getOptionalAssets(), nativeAdData.getAdUnit().getOptionalAssets());

        return new NativeAdAssetBundle(imageDataItem.getAssets(),
                requiredAssets,
                optionalAssets,
                imageDataItem.getAdUnitType(),
                imageDataItem.getAdditionalData());
    }

    @NonNull3
    public NativeAdServices createAdController(@NonNull3 final NativeAdData nativeAdData,
                                               @NonNull3 final NativeAdAssetBundle assetBundle,
                                               @NonNull3 final RequestInfo requestInfo,
                                               @NonNull3 final AdViewDelegate adView,
                                               @NonNull3 final ReportResourceProvider reportResourceProvider) {
        // Each single ad gets the strict validator, which treats a missing asset list as invalid.
        final DefaultAssetValidator assetAdapter =
                new DefaultAssetValidator(assetBundle.getAssets(), AssetValidationConfig.getInstance());
        final NativeAdValidationController adController = new NativeAdValidationController(assetAdapter);
        final SingleAdEventLogger eventLogger = new SingleAdEventLogger(reportResourceProvider);
        return new NativeAdServices(nativeAdData, adController, assetBundle, requestInfo,
                adView, eventLogger);
    }

    @NonNull3
    public SliderAd createSliderAd(@NonNull3 final Context context,
                                   @NonNull3 final NativeAdData nativeAdData,
                                   @NonNull3 final AdEventListener3 adEventListener3,
                                   @NonNull3 final AdViewDelegate adView) {
        // Created once and passed to every child controller and to the slider logger.
        final ReportResourceProvider reportResourceProvider = new ReportResourceProvider();

        final List<NativeAd> nativeAdList = new ArrayList<>();
        final List<ImageDataItem> imageDataList = nativeAdData.getAdUnit().getAds();
        final RequestInfoProvider requestInfoProvider = adView.getRequestInfoProvider();
        for (final ImageDataItem imageData : imageDataList) {
            // Each item gets its own request info from the view's provider.
            final RequestInfo requestInfo = requestInfoProvider.createRequestInfo(imageData);
            final AdAssetsHolder assetHolder =
                    new AdAssetsHolder(context, imageData, adEventListener3, requestInfo);
            // Child bundles use only the item's own required and optional assets, not the ad
            // unit's; passing null adds nothing.
            final List requiredAssets = mergeLists(imageData.getRequiredAssets(), null);
            final List optionalAssets = mergeLists(imageData.getOptionalAssets(), null);
            final NativeAdAssetBundle assetBundle =
                    new NativeAdAssetBundle(imageData.getAssets(), requiredAssets, optionalAssets,
                            imageData.getAdUnitType(), imageData.getAdditionalData());
            final NativeAdServices nativeAdServices = createAdController(nativeAdData,
                    assetBundle, requestInfo, adView, reportResourceProvider);
            // The creator decides the concrete ad class for each item.
            final NativeAd nativeAd = assetBuilder.getCreator().createNativeAd(context,
                    imageData, assetHolder, adEventListener3, nativeAdServices);
            nativeAdList.add(nativeAd);
        }

        final List<NativeAdBase> nativeAdBaseList = new ArrayList<>();
        for (final NativeAd nativeAd : nativeAdList) {
            // The cast needs every created ad to extend NativeAdBase; otherwise it throws
            // ClassCastException.
            nativeAdBaseList.add((NativeAdBase) nativeAd);
        }

        final NativeAdUnit assetsData = nativeAdData.getAdUnit();

        // The slider bundle is built from the ad unit's full asset list, tagged with the "ad_unit"
        // type, and has no additional data.
        final List<BindingTarget> requiredAssetList = assetsData.getAssets();
        final List requiredAssets = mergeLists(
                null, assetsData.getRequiredAssets());
        final List optionalAssets = mergeLists(
                null, assetsData.getOptionalAssets());
        final NativeAdAssetBundle sliderAssetBundle =
                new NativeAdAssetBundle(requiredAssetList, requiredAssets, optionalAssets, "ad_unit",
                        null);

        // Lenient validation lets a slider whose ad unit has no asset list pass the list checks.
        final LenientAssetValidator assetAdapter =
                new LenientAssetValidator(sliderAssetBundle.getAssets(), AssetValidationConfig.getInstance());
        final AdLifecycleManager adLifecycleManager = AdLifecycleManager.getInstance();
        final SliderAdController trackingController =
                new SliderAdController(nativeAdBaseList, assetAdapter, adLifecycleManager);

        final SliderRequestInfo sliderAdRenderer =
                new SliderRequestInfo(sliderAssetBundle.getAssets());
        // Uses the same report provider as the children, so slider events and child events share
        // it.
        final SliderAdEventLogger eventLogger = new SliderAdEventLogger(reportResourceProvider);
        final NativeAdServices services = new NativeAdServices(nativeAdData, trackingController,
                sliderAssetBundle, sliderAdRenderer, adView, eventLogger);

        return new NativeSliderAd(context, nativeAdList, adEventListener3, services);
    }

    @NonNull3
    private <T> List<T> mergeLists(@Nullable2 final List<T> list1, @Nullable2 final List<T> list2) {
        final List<T> result = new ArrayList<>();

        if (list1 != null) {
            result.addAll(list1);
        }

        if (list2 != null) {
            result.addAll(list2);
        }

        return result;
    }

}
