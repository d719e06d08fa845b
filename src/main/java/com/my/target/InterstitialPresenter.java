/*
 * Shows an interstitial banner in the host activity through an InterstitialEngine. An
 * InterstitialListener sends the engine's close, click and display events back to this presenter.
 * Each display creates a new viewability tracker for the slot. Pausing stops the tracker, and
 * resuming reattaches it to the engine's view while the engine is still reachable. A
 * call-to-action click opens the slot, reports completion and dismisses, while a close only
 * dismisses.
 */
package com.my.target;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.Banner2;
import com.BaseBanner;
import com.Logger;
import com.NonNull3;
import com.Nullable2;
import com.my.target.common.MyTargetActivity;

import java.lang.ref.WeakReference;

public class InterstitialPresenter extends BaseInterstitialAd {

    /**
     * Weak, so the engine may be collected; onResume returns early when it is gone.
     */
    @Nullable2
    private WeakReference<InterstitialEngine> webViewRef;
    /**
     * Built by onBannerShown, stopped on pause, and stopped and cleared on activity destroy.
     */
    @Nullable2
    private ViewUtils tracker;
    @NonNull3
    private final Banner2 adSlot;

    private InterstitialPresenter(@NonNull3 Banner2 adSlot, @NonNull3 InterstitialAd.AdStateListener stateListener) {
        super(stateListener);
        this.adSlot = adSlot;
    }

    @NonNull3
    public static InterstitialPresenter newInstance(@NonNull3 Banner2 adSlot, @NonNull3 InterstitialAd.AdStateListener stateListener) {
        return new InterstitialPresenter(adSlot, stateListener);
    }

    private void addWebView(@NonNull3 ViewGroup parent) {
        InterstitialEngine engine = InterstitialEngine.create(parent.getContext());
        webViewRef = new WeakReference<>(engine);
        engine.setListener(new InterstitialListener(this));
        // The listener is attached before the banner is loaded and before the view enters the
        // container.
        engine.load(adSlot);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        parent.addView(engine.getView(), layoutParams);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (tracker != null) {
            tracker.stop();
            tracker = null;
        }
    }

    @Override
    public void onActivityCreate(@NonNull3 MyTargetActivity activity, @NonNull3 Intent intent, @NonNull3 FrameLayout activityView) {
        super.onActivityCreate(activity, intent, activityView);
        addWebView(activityView);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (tracker != null) tracker.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webViewRef != null) {
            InterstitialEngine engine = webViewRef.get();
            // With no engine left there is no view to attach the tracker to.
            if (engine == null) return;
            if (tracker != null) tracker.attach(engine.getView());
        }
    }

    @Override
    public boolean isReadyToShow() {
        return adSlot.isReady();
    }

    public void onBannerShown(@NonNull3 BaseBanner banner, @NonNull3 View view) {
        if (tracker != null) tracker.stop();
        // Any earlier tracker is stopped first, so repeated display events never leave two
        // trackers running.
        tracker = ViewUtils.create(adSlot.getSettings(), adSlot.getStatHolder());
        if (!paused) tracker.attach(view);
        Logger.logError("Ad shown, banner Id = " + banner.getId());
        TrackingHelper.track(banner.getStatHolder().getStats("playbackStarted"), view.getContext());
    }

    public void onCtaClick(@NonNull3 Context context) {
        // Opens the slot first, then reports completion, then dismisses, so the listener sees
        // completion before the ad closes.
        AppwallEngine.getInstance().open(adSlot, context);
        stateListener.onComplete();
        dismiss();
    }

    public void onCloseClick() {
        dismiss();
    }

    /**
     * Sends engine events to the presenter: close dismisses, any click counts as a call-to-action
     * click whatever the area, and display starts tracking.
     */
    public static class InterstitialListener implements AdView.AdViewListener {
        @NonNull3
        private final InterstitialPresenter presenter;

        public InterstitialListener(@NonNull3 InterstitialPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onClose() {
            presenter.onCloseClick();
        }

        @Override
        public void onClick(@Nullable2 BaseBanner montage, @Nullable2 String clickArea, @NonNull3 Context context) {
            presenter.onCtaClick(context);
        }

        @Override
        public void onDisplay(@NonNull3 BaseBanner montage, @NonNull3 View view) {
            Logger.logError("Ad shown, banner Id = " + montage.getId());
            presenter.onBannerShown(montage, view);
        }
    }
}
