/*
 * Holds the asset views of one rendered native ad and the renderers that fill them. The
 * constructor maps the given ad view into named asset views through the mapper, then builds one
 * Binder per asset name via RendererFactory, sharing one MediaViewBinder for media. getRenderer
 * looks a binder up by a target's asset name and destroyRenderers releases them all.
 * createNativeAdViewBinder goes the other way, rebuilding a public NativeAdViewBinder from the
 * mapped asset views.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.impl.AdEventListener3;
import com.yandex.mobile.ads.impl.AdInteractionTracker;
import com.yandex.mobile.ads.impl.AdSizeSpec;
import com.yandex.mobile.ads.impl.AdViewDelegate;
import com.yandex.mobile.ads.impl.Binder;
import com.yandex.mobile.ads.impl.BindingTarget;
import com.yandex.mobile.ads.impl.MediaBreakController;
import com.yandex.mobile.ads.impl.MediaViewBinder;
import com.yandex.mobile.ads.impl.NativeAdMapper;
import com.yandex.mobile.ads.impl.ParameterMap;
import com.yandex.mobile.ads.impl.RendererFactory;

import java.util.Map;

public class NativeAdViewHolder2<T extends View> {
    @NonNull3
    private final ClickListenerFactory adViewInfo;
    @NonNull3
    private final AdEventListener3 tapHandler;
    @NonNull3
    private final NativeAdViewHolder assetViews;
    @NonNull3
    private final Map<String, Binder> renderers;
    @NonNull3
    private final NativeAdBinderHelper binderHelper;

    public NativeAdViewHolder2(@NonNull3 final T nativeAdView,
            @NonNull3 final NativeAdMapper<T> nativeAdMapper,
            @NonNull3 final AdInteractionTracker ad,
            @NonNull3 final AdEventListener3 tapHandler,
            @NonNull3 final MediaBreakController mediaBreakController,
            @NonNull3 final ClickListenerFactory adViewInfo,
            @NonNull3 final AdViewDelegate adViewDelegate,
            @NonNull3 final ParameterMap parameterManager,
            @NonNull3 final AdSizeSpec targetingInfo) {
        this.adViewInfo = adViewInfo;
        this.tapHandler = tapHandler;
        // Media binder shared by the renderers built below; it combines the parameters, the ad,
        // the media break controller and the delegate's view.
        final MediaViewBinder mediaViewBinder = new MediaViewBinder(parameterManager, ad,
                mediaBreakController, adViewDelegate.getDelegate());
        // The asset views must exist before the renderers, which are created against them.
        this.assetViews = nativeAdMapper.mapAd(nativeAdView);
        // Keyed by asset name, which getRenderer matches against BindingTarget.getAssetName.
        this.renderers = new RendererFactory(assetViews, tapHandler, mediaViewBinder,
                targetingInfo).createRenderers();
        this.binderHelper = new NativeAdBinderHelper();
    }

    public void destroyRenderers() {
        // Null values are skipped, so a missing renderer for one asset does not stop the others
        // from being destroyed.
        for (final Binder binder : renderers.values()) {
            if (binder != null) {
                binder.destroy();
            }
        }
    }

    @NonNull3
    public AdEventListener3 getTapHandler() {
        return tapHandler;
    }

    @Nullable2
    public View getView() {
        // Null when the mapper found no root view; the visibility checker then treats the ad as
        // hidden.
        return assetViews.getRootView();
    }

    @Nullable2
    public NativeAdViewBinder createNativeAdViewBinder() {
        NativeAdViewBinder binder = null;
        final View view = assetViews.getRootView();
        // Without a root view there is nothing to anchor a binder to, so null is returned.
        if (view != null) {
            final NativeAdViewHolder assetViews = this.assetViews;

            final NativeAdViewBinder.Builder builder = new NativeAdViewBinder.Builder(view);
            // If any setter in the chain throws, the exception is ignored and build still runs on
            // the original builder.
            try {
                final NativeAdViewBinder.Builder chainedBuilder = builder.setAgeView(assetViews.getAgeView())
                        .setBodyView(assetViews.getBodyView())
                        .setCallToActionView(assetViews.getCallToActionView())
                        .setDomainView(assetViews.getDomainView())
                        .setFaviconView(assetViews.getFaviconView())
                        .setFeedbackView(assetViews.getFeedbackView())
                        .setIconView(assetViews.getIconView())
                        .setMediaView(assetViews.getMediaView())
                        .setPriceView(assetViews.getPriceView());
                final View ratingView = assetViews.getRatingView();
                // The rating view is passed only if it implements Rating, cast to the intersection
                // type View & Rating the setter expects; otherwise null is set.
                chainedBuilder.setRatingView(ratingView instanceof Rating ? (View & Rating) ratingView : null)
                        .setReviewCountView(assetViews.getReviewCountView())
                        .setSponsoredView(assetViews.getSponsoredView())
                        .setTitleView(assetViews.getTitleView())
                        .setWarningView(assetViews.getWarningView());
            } catch (Exception ignored) {

            }
            binder = builder.build();

        }
        return binder;
    }

    @NonNull3
    public ClickListenerFactory getAdViewInfo() {
        return adViewInfo;
    }

    @NonNull3
    public NativeAdViewHolder getAssetViews() {
        return assetViews;
    }

    @Nullable2
    public Binder getRenderer(@Nullable2 final BindingTarget bindingTarget) {
        // A null target yields null; otherwise the lookup is by asset name and gives null for
        // names with no renderer.
        return bindingTarget != null ? renderers.get(bindingTarget.getAssetName()) : null;
    }
}
