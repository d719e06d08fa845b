/*
 * Adds visibility and impression tracking to the base ad view. The constructor builds one
 * AdInfoHolder and a TrackingRecorder around it. That recorder is shared with a
 * MediaBreakController and later with each PlaybackSession. A RenderManager is wired to report to
 * the controller, and its visibility answers come from an inner provider. applyResponse creates
 * the session for a loaded response. reportUrls then turns the response's event URLs into
 * TrackingEvents, hands them to the controller and render manager, and starts tracking. pauseAds,
 * resumeAds and updateVisibility switch tracking off and on afterwards.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply isVisibleForPercent and isViewableAt, which the provider consults only after
 * the response and policy checks pass.
 */
public abstract class AbstractTrackedAdView extends AbstractAdView implements
        MediaBreakController.Callback2,
        AdEventListener4 {

    @NonNull
    private final RequestPolicy requestPolicy;
    @Nullable
    private PlaybackSession bannerSession;
    @NonNull
    private final TrackingRecorder trackingRecorder;
    @NonNull
    private final RenderManager renderManager;
    @NonNull
    private final MediaBreakController loadingController;
    @NonNull
    private final LifecycleHandler lifecycleHandler;
    @NonNull
    private final AdInfoHolder impressionTracker;

    public AbstractTrackedAdView(@NonNull Context context,
                                 @NonNull RequestPolicy requestPolicy,
                                 @NonNull AdConfig adConfig,
                                 @NonNull EventTimer eventTimer) {
        super(context, adConfig, eventTimer);

        // getViewAt ignores its index and checks in a fixed order. No loaded response gives
        // AD_NOT_LOADED before the policy is looked at, and a disallowed policy gives
        // SUPERVIEW_HIDDEN. Only then does the percent check decide between SUCCESS and
        // NOT_VISIBLE_FOR_PERCENT.
        ViewPairProvider viewPairProvider = new ViewPairProvider() {
            @NonNull
            @Override
            public AdViewHolder2 getViewAt(int index) {
                AdViewHolder2.VisibilityStatus status;
                if (hasResponse(AbstractTrackedAdView.this) == false) {
                    status = AdViewHolder2.VisibilityStatus.AD_NOT_LOADED;
                } else if (isPolicyBlocked(AbstractTrackedAdView.this)) {
                    status = AdViewHolder2.VisibilityStatus.SUPERVIEW_HIDDEN;
                } else if (isVisibleForPercent()) {
                    status = AdViewHolder2.VisibilityStatus.SUCCESS;
                } else {
                    status = AdViewHolder2.VisibilityStatus.NOT_VISIBLE_FOR_PERCENT;
                }
                return new AdViewHolder2(status, new VisibilityDetails());
            }

            @NonNull
            @Override
            public AdViewHolder2 getSecondaryViewAt(int index) {
                AdViewHolder2.VisibilityStatus status;
                // Inactivity is tested first, so a host that is inactive and has no response
                // reports APPLICATION_INACTIVE rather than AD_NOT_LOADED. SUCCESS here also needs
                // the subclass to report the given index as viewable.
                if (isHostInactive(AbstractTrackedAdView.this)) {
                    status = AdViewHolder2.VisibilityStatus.APPLICATION_INACTIVE;
                } else if (hasResponse(AbstractTrackedAdView.this) == false) {
                    status = AdViewHolder2.VisibilityStatus.AD_NOT_LOADED;
                } else if (isPolicyBlocked(AbstractTrackedAdView.this)) {
                    status = AdViewHolder2.VisibilityStatus.SUPERVIEW_HIDDEN;
                } else if (isViewableAt(index) && isVisibleForPercent()) {
                    status = AdViewHolder2.VisibilityStatus.SUCCESS;
                } else {
                    status = AdViewHolder2.VisibilityStatus.NOT_VISIBLE_FOR_PERCENT;
                }
                return new AdViewHolder2(status, new VisibilityDetails());
            }
        };

        this.requestPolicy = requestPolicy;

        // reportUrls refreshes this holder, and the recorder built on it goes to the controller
        // here and to every session created in applyResponse.
        impressionTracker = new AdInfoHolder();
        trackingRecorder = new TrackingRecorder(impressionTracker);
        final ViewFactory viewFactory = new ViewFactory(context, getAdConfig());
        loadingController = new MediaBreakController(this, viewFactory, trackingRecorder);

        RenderManagerBuilder factory = new RenderManagerBuilder();
        renderManager = factory.build(
                context, getAdConfig(), viewFactory, viewPairProvider, AdUtils.getObjectId(this));
        // Render manager events go to the loading controller, which reportUrls later fills with
        // tracking events.
        renderManager.setListener(loadingController);

        lifecycleHandler = new LifecycleHandler(context, getAdConfig(), this);
    }

    public static boolean isHostInactive(AbstractTrackedAdView view) {
        return view.isInactive();
    }

    /**
     * True once the inherited loadedConfig is set; both provider methods use it to report
     * AD_NOT_LOADED.
     */
    public static boolean hasResponse(AbstractTrackedAdView view) {
        return view.loadedConfig != null;
    }

    public static boolean isPolicyBlocked(AbstractTrackedAdView view) {
        return !view.requestPolicy.isAllowed();
    }

    @Override
    public void requestLoad(@NonNull AdRequestConfig<String> requestConfig) {
        // An unsupported size fails at once with INVALID_SIZE and never reaches the base load.
        if (isSizeSupported(requestConfig.getSize())) {
            super.requestLoad(requestConfig);
        } else {
            onLoadFailed(AdErrorCode.INVALID_SIZE);
        }
    }

    @Override
    public void pauseAds() {
        super.pauseAds();
        // Stops both the render manager's tracking and the current session, if any; resumeAds
        // starts both again.
        renderManager.stopTracking();
        if (bannerSession != null) {
            bannerSession.stop();
        }
    }

    public void updateVisibility(int visibility) {
        // With a prefetch config for this block, the visibility argument decides; without one, the
        // argument is ignored and the request policy decides. For example, a prefetched block
        // given View.INVISIBLE stops tracking, while a non-prefetched block with an allowed policy
        // starts tracking for the same argument.
        AdConfig2 adConfig = AdLifecycleManager.getInstance().getConfig(blockId);
        if (adConfig != null && adConfig.isPrefetch()) {
            if (visibility == View.VISIBLE) {
                renderManager.startTracking();
            } else {
                renderManager.stopTracking();
            }
        } else if (requestPolicy.isAllowed()) {
            renderManager.startTracking();
        } else {
            renderManager.stopTracking();
        }
    }

    @NonNull
    public MediaBreakController getLoadingController() {
        return loadingController;
    }

    public boolean isTrackingSuspended() {
        // True when the policy disallows requests or the view is inactive, the same two conditions
        // getSecondaryViewAt checks.
        return requestPolicy.isAllowed() == false || isInactive();
    }

    /**
     * Synchronized on this view, like applyResponse and the final block of reportUrls, so starting
     * the session cannot interleave with a new session replacing it.
     */
    public synchronized void resumeAds() {
        renderManager.startTracking();
        if (bannerSession != null) {
            bannerSession.start();
        }
    }

    @Override
    public void handleIntent(@NonNull Intent intent) {
        final String action = intent.getAction();
        boolean policy = requestPolicy.isAllowed();
        renderManager.handleIntent(intent, policy);
    }

    @Override
    public void dispatchEvent(int event, @Nullable Bundle bundle) {
        // Only codes 6 to 9, 14 and 15 are handled, and any other code is ignored. Code 9 also
        // resets the render manager after the lifecycle handler has been told.
        switch (event) {
            case 6:
                lifecycleHandler.onForeground();
                break;
            case 7:
                lifecycleHandler.onBackground();
                break;
            case 8:
                lifecycleHandler.onShown();
                break;
            case 9:
                lifecycleHandler.onHidden();
                renderManager.reset();
                break;
            case 14:
                loadingController.onAdShown();
                break;
            case 15:
                loadingController.onAdHidden();
                break;
            default:
                break;
        }
    }

    public void reportUrls(@Nullable Map<String, String> queryParams) {
        // The holder is updated even when no response is loaded, in which case it is passed null.
        impressionTracker.update(loadedConfig);
        // Reading loadedConfig once keeps every step below on the same response.
        final AdRequestConfig<String> requestConfig = loadedConfig;
        if (null != requestConfig) {
            final List<String> urls = requestConfig.getEventUrls();
            final List<Long> delays = requestConfig.getEventDelays();
            final List<Integer> values = requestConfig.getEventValues();
            final ArrayList<TrackingEvent> trackingEvents = new ArrayList<>();
            if (urls != null) {
                for (int i = 0; i < urls.size(); i++) {
                    String url = urls.get(i);
                    // Each entry is appended after any query the URL already has; a URL ending in
                    // ?a=1 with params {b=2} ends in ?a=1&b=2.
                    if (queryParams != null) {
                        // Appends the given query parameters to the URL
                        Uri.Builder builder = Uri.parse(url).buildUpon();
                        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                            builder.appendQueryParameter(entry.getKey(), entry.getValue());
                        }
                        url = builder.build().toString();
                    }
                    // Delay and value lists shorter than the URL list are padded with 0: three
                    // URLs with delays [100] give delays 100, 0 and 0.
                    long delay = delays.size() > i ? delays.get(i) : 0L;
                    int value = values.size() > i ? values.get(i) : 0;
                    TrackingEvent trackingEvent = new TrackingEvent();
                    trackingEvent.setUrl(url);
                    trackingEvent.setDelay(delay);
                    trackingEvent.setValue(value);
                    trackingEvents.add(trackingEvent);
                }
            }
            final AdTimings adTimings = requestConfig.getSdkInfo();

            // The controller and the render manager receive the same list, which is empty when the
            // response has no URLs.
            loadingController.setAds(trackingEvents, adTimings);
            renderManager.setTrackingEvents(requestConfig, trackingEvents);
        }

        String mediaFile = null;
        if (requestConfig != null) {
            mediaFile = requestConfig.getMediaFile();
        }
        // The lifecycle handler is always given a media file value, which is null when no response
        // is loaded.
        lifecycleHandler.setMediaFile(mediaFile);

        // Tracking starts even when no response is loaded. The session starts only if
        // applyResponse has created one, and the lock keeps this from overlapping a session being
        // replaced.
        synchronized (this) {
            renderManager.startTracking();
            if (bannerSession != null) {
                bannerSession.start();
            }
        }
    }

    @Override
    public void dispatchUrl(@NonNull String url) {
        handleUrl(url);
    }

    public abstract boolean isVisibleForPercent();

    public abstract boolean isViewableAt(int position);

    @Override
    public synchronized void applyResponse(@NonNull AdRequestConfig<String> adRequestConfig) {
        super.applyResponse(adRequestConfig);

        final List<String> trackingUrls = adRequestConfig.getTrackingUrls();
        bannerSession = new PlaybackSession(
                blockId, requestPolicy, adRequestConfig, sessionParams, trackingRecorder, trackingUrls);
    }
}
