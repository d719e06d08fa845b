/*
 * Shows a full-screen promo banner inside the host activity. When the activity is created, the
 * presenter picks an engine from the slot's ad type, attaches a BannerListener that sends the
 * engine's callbacks back here, and fills the container with the engine's view. Pause, resume and
 * destroy reach the engine through a weak reference. They also stop or reattach a viewability
 * tracker, which is built each time the banner is shown. Progress callbacks drain a list of timed
 * cues copied from the slot, and each cue is sent at most once.
 */
package com.my.target;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.AdSlot;
import com.BaseBanner;
import com.Cue;
import com.DefaultTag;
import com.Logger;
import com.NonNull3;
import com.Nullable2;
import com.SelectionItem;
import com.StringPairItem;
import com.my.target.common.MyTargetActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class BannerPromoPresenter extends BaseInterstitialAd {

    /**
     * Held weakly, so every use checks both the reference and what it points to; it is set in
     * addBannerView and cleared in onActivityDestroy.
     */
    @Nullable2
    private WeakReference<BannerEngine> engineRef;
    @NonNull3
    private final AdSlot adSlot;
    @NonNull3
    private final SelectionItem config;
    /**
     * Cues not yet sent: filled once in the constructor, then shrunk by handleProgress as cues
     * fire, so a cue never fires twice for one presenter.
     */
    @NonNull3
    private final ArrayList<Cue> pendingStats;
    /**
     * Replaced on every show after the old one is stopped, stopped on pause, reattached to the
     * engine view on resume, and dropped on destroy.
     */
    @Nullable2
    private ViewUtils viewabilityTracker;

    private BannerPromoPresenter(@NonNull3 AdSlot adSlot, @NonNull3 SelectionItem config, @NonNull3 InterstitialAd.AdStateListener stateListener) {
        super(stateListener);
        this.adSlot = adSlot;
        this.config = config;
        pendingStats = new ArrayList<>();
        // The copy is owned by this presenter, so removing fired cues leaves the slot's own cue
        // list unchanged.
        pendingStats.addAll(adSlot.getStatHolder().getCues());
    }

    @NonNull3
    public static BannerPromoPresenter newInstance(@NonNull3 AdSlot adSlot, @NonNull3 SelectionItem config, @NonNull3 InterstitialAd.AdStateListener stateListener) {
        return new BannerPromoPresenter(adSlot, config, stateListener);
    }

    private void addBannerView(@NonNull3 ViewGroup parent) {
        // Only the exact type "mraid" gets the MRAID engine; any other type, null included, gets
        // the regular engine, since equals is called on the literal.
        BannerEngine engine = "mraid".equals(adSlot.getAdType())
                ? MraidEngineFactory.create(parent.getContext())
                : BannerEngineFactory.create(parent.getContext());
        engineRef = new WeakReference<>(engine);
        engine.setListener(new BannerListener(this, adSlot, stateListener));
        engine.setup(config, adSlot);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // The engine view fills the activity container in both directions.
        parent.addView(engine.getView(), layoutParams);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (engineRef != null) {
            BannerEngine engine = engineRef.get();
            if (engine != null) engine.destroy();
        }
        // Cleared even when the engine was already collected, so later pause and resume calls skip
        // the engine entirely.
        engineRef = null;
        if (viewabilityTracker != null) {
            viewabilityTracker.stop();
            viewabilityTracker = null;
        }
    }

    @Override
    public void onActivityCreate(@NonNull3 MyTargetActivity activity, @NonNull3 Intent intent, @NonNull3 FrameLayout activityView) {
        super.onActivityCreate(activity, intent, activityView);
        addBannerView(activityView);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (engineRef != null) {
            BannerEngine engine = engineRef.get();
            if (engine != null) engine.pause();
        }
        if (viewabilityTracker != null) {
            viewabilityTracker.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (engineRef != null) {
            BannerEngine engine = engineRef.get();
            if (engine != null) {
                engine.resume();
                if (viewabilityTracker != null) viewabilityTracker.attach(engine.getView());
            }
        }
    }

    @Override
    public boolean isReadyToShow() {
        return adSlot.isReady();
    }

    public void handleProgress(float progressSeconds, float durationSeconds, @NonNull3 Context context) {
        // Returning early avoids a tracking call once every cue has fired.
        if (pendingStats.isEmpty()) return;
        // Example: progressSeconds 2 and durationSeconds 10 give elapsedSeconds 8 and
        // progressPercent 0.1.
        float elapsedSeconds = durationSeconds - progressSeconds;
        float progressPercent = durationSeconds / 100f;
        ArrayList<StringPairItem> readyCues = new ArrayList<>();
        Iterator<Cue> iterator = pendingStats.iterator();
        while (iterator.hasNext()) {
            Cue cue = iterator.next();
            float value = cue.getTime();
            // cues without an absolute time fall back to a percentage of the duration
            if (value < 0 && cue.getPercent() >= 0) value = progressPercent * cue.getPercent();
            // With the values above, a cue with time -1 and percent 50 gets value 5, which is at
            // most 8, so it fires and is removed; a cue at time 9 stays pending; a cue with both
            // time and percent negative never fires.
            if (value >= 0 && value <= elapsedSeconds) {
                readyCues.add(cue);
                iterator.remove();
            }
        }
        // Only the cues matched in this call are sent; the rest wait for a later progress update.
        TrackingHelper.track(readyCues, context);
    }

    public void onBannerShown(@NonNull3 BaseBanner banner, @NonNull3 View view) {
        if (viewabilityTracker != null) viewabilityTracker.stop();
        // The tracker is built from the slot's settings and stat holder, not from the banner
        // passed in.
        viewabilityTracker = ViewUtils.create(adSlot.getSettings(), adSlot.getStatHolder());
        if (!paused) viewabilityTracker.attach(view);
        Logger.logError("Ad shown, banner Id = " + banner.getId());
        TrackingHelper.track(banner.getStatHolder().getStats("playbackStarted"), view.getContext());
    }

    public void onBannerClick(@NonNull3 BaseBanner banner, @NonNull3 String trackingUrl, @NonNull3 Context context) {
        TrackingHelper.track(banner.getStatHolder().getStats(trackingUrl), context);
    }

    public void onVideoRewarded(@NonNull3 Context context) {
        // The shown flag is set before anyone is notified, so repeated reward callbacks complete
        // the video, send "reward" stats and call onReward just once.
        if (shown) return;
        shown = true;
        stateListener.onVideoCompleted();
        TrackingHelper.track(adSlot.getStatHolder().getStats("reward"), context);
        InterstitialAd.InterstitialAdListener listener = getAdListener();
        // The listener may be absent, in which case the reward is only tracked.
        if (listener != null) listener.onReward(DefaultTag.createDefault());
    }

    /**
     * Routes engine callbacks to the presenter: close and error both dismiss, progress feeds the
     * cue list, and show and link clicks go to tracking.
     */
    public static class BannerListener implements BannerEngine.AdViewListener {
        @NonNull3
        private final InterstitialAd.AdStateListener listener;
        @NonNull3
        private final BannerPromoPresenter presenter;
        @NonNull3
        private final AdSlot adSlot;

        public BannerListener(@NonNull3 BannerPromoPresenter presenter, @NonNull3 AdSlot adSlot, @NonNull3 InterstitialAd.AdStateListener stateListener) {
            this.presenter = presenter;
            this.adSlot = adSlot;
            listener = stateListener;
        }

        @Override
        public void onDismiss() {
            presenter.dismiss();
        }

        @Override
        public void onProgress(@NonNull3 BaseBanner promoBanner, float duration, float durationSeconds, @NonNull3 Context context) {
            presenter.handleProgress(duration, durationSeconds, context);
        }

        @Override
        public void onClick(@Nullable2 BaseBanner montage, @Nullable2 String clickArea, @NonNull3 Context context) {
            AppwallEngine appwallEngine = AppwallEngine.getInstance();
            // A null or empty click area opens the slot with no area; otherwise the area is passed
            // along.
            if (TextUtils.isEmpty(clickArea)) appwallEngine.open(adSlot, context);
            else appwallEngine.open(adSlot, clickArea, context);
            // A click reports completion to the state listener but leaves the ad on screen.
            listener.onComplete();
        }

        @Override
        public void onError(@NonNull3 String message) {
            presenter.dismiss();
        }

        @Override
        public void onReward(@NonNull3 Context context) {
            presenter.onVideoRewarded(context);
        }

        @Override
        public void onShow(@NonNull3 BaseBanner montage, @NonNull3 View view) {
            Logger.logError("Ad shown, banner Id = " + adSlot.getId());
            presenter.onBannerShown(montage, view);
        }

        @Override
        public void onLinkClick(@NonNull3 BaseBanner companionBanner, @NonNull3 String trackingUrl, @NonNull3 Context context) {
            presenter.onBannerClick(companionBanner, trackingUrl, context);
        }
    }
}
