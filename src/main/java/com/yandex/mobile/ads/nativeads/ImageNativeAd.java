/*
 * A native ad for one image data item. After the base setup, it prepares an image load reporter
 * for the item's assets and attaches report data chosen by the item's content type.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import com.NonNull3;
import com.yandex.mobile.ads.impl.AdEventListener3;
import com.yandex.mobile.ads.impl.AdFieldProvider;
import com.yandex.mobile.ads.impl.AdFieldProviderFactory;
import com.yandex.mobile.ads.impl.AdInteractionTracker;
import com.yandex.mobile.ads.impl.BindingTarget;
import com.yandex.mobile.ads.impl.ImageDataItem;
import com.yandex.mobile.ads.impl.ImageLoadReporter;

import java.util.List;

/**
 * This class provides native ad api.
 */
public class ImageNativeAd extends AbstractNativeAd {

    public ImageNativeAd(@NonNull3 final Context context,
                         @NonNull3 final ImageDataItem imageDataItem,
                         @NonNull3 final AdAssetsHolder assetHolder,
                         @NonNull3 final AdEventListener3 loader,
                         @NonNull3 final NativeAdServices services) {
        super(context, imageDataItem, assetHolder, loader, services);
        // Runs after super, so the base ad is fully built first; the interaction tracker comes
        // from the services' ad data.
        setupImageLoader(context, services.getAdData().getInteractionTracker(), imageDataItem);
    }

    private void setupImageLoader(@NonNull3 final Context context,
                                  @NonNull3 final AdInteractionTracker referenceReporter,
                                  @NonNull3 final ImageDataItem imageDataItem) {
        final List<BindingTarget> assets = imageDataItem.getAssets();
        // The reporter is built over every asset of the item, not only the required ones.
        final ImageLoadReporter imageLoadReporter =
                new ImageLoadReporter(context, referenceReporter, assets);

        final AdFieldProviderFactory adFieldValueModelParser = new AdFieldProviderFactory();
        final AdFieldProvider creativeMediator =
                adFieldValueModelParser.create(imageDataItem.getContentType());
        // The factory can return null for a content type; in that case the reporter gets no report
        // data.
        if (creativeMediator != null) {
            imageLoadReporter.setReportData(creativeMediator.getReportData());
        }
    }
}
