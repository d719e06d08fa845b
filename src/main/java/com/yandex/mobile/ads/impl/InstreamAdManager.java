/*
 * Coordinates one instream ad break with the ad view it plays in. The constructor wires an
 * AdBreakController to callbacks that share the same InstreamAdViewHolder. prepare starts loading
 * and routes break events to the InstreamAdListener. attachView moves a view between managers
 * through the shared ViewRegistry. start and resume do nothing until a view with a player is
 * attached, and release undoes the attachment.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.instream.player.ad.InstreamAdView;

public class InstreamAdManager {

    @NonNull
    private final InstreamAdPlayerController adLoader;
    @NonNull
    private final AdBreakController playerController;
    @NonNull
    private final ViewRegistry viewRegistry;
    @NonNull
    private final InstreamAdViewHolder stateHolder;
    @NonNull
    private final InstreamAdListener listener;

    public InstreamAdManager(
            @NonNull final Context context,
            @NonNull final TimelineEntry entry,
            @NonNull final InstreamAdPlayerController adBreakLoader,
            @NonNull final ItemStateResolver stateResolver,
            @NonNull final InstreamAdListener listener) {

        this.adLoader = adBreakLoader;
        this.listener = listener;
        // The registry comes from getInstance, so view-to-manager bindings made by one manager are
        // visible to every other manager that uses it.
        viewRegistry = ViewRegistry.getInstance();
        stateHolder = new InstreamAdViewHolder();
        final ViewTracker viewTracker = new ViewTracker();

        // The callbacks and the controller are given the same stateHolder, so a view attached
        // later is what both of them see.
        final AdBreakCallbacks controllerCallbacks = new AdBreakCallbacks(context, stateHolder,
                viewTracker, adBreakLoader);
        playerController = new AdBreakController(context, entry, adBreakLoader, controllerCallbacks,
                stateHolder, stateResolver);
    }

    public void resume() {
        final AttachedAdView adView = stateHolder.getAdView();
        // Without an attached view that has a player, resume is ignored rather than passed on to
        // the controller.
        if (adView != null && adView.getPlayer() != null) {
            playerController.resume();
        }
    }

    public void prepare() {
        // The listener is attached and the event listener is set before load, so events raised
        // while loading reach this manager.
        adLoader.attachListener();
        playerController.setListener(new InstreamEventListener());
        playerController.load();
    }

    public void start() {
        final AttachedAdView adView = stateHolder.getAdView();
        if (adView != null && adView.getPlayer() != null) {
            playerController.start();
        }
    }

    public void release() {
        // Teardown goes in three steps: drop the view, detach the loader listener, then release
        // the controller.
        stateHolder.detachView();
        adLoader.detachListener();
        playerController.release();
    }

    /**
     * Associates an instream ad view with this ad manager.
     * If another ad manager is registered for the view, that manager is detached and paused first.
     *
     * @param view The instream ad view.
     */
    public void attachView(@NonNull InstreamAdView view) {
        InstreamAdManager manager = viewRegistry.getManager(view);
        // If the view already belongs to this manager, the registry is left untouched and only the
        // re-attach and refresh below run.
        if (!equals(manager)) {
            if (manager != null) {
                // The previous owner of the view is detached and paused, not released, so it can
                // still be attached to another view later.
                manager.stateHolder.detachView();
                manager.adLoader.detachListener();
                manager.playerController.pause();
            }
            // If the registry reports this manager bound elsewhere, it lets go of its old view
            // before taking the new one.
            if (viewRegistry.isBound(this)) {
                stateHolder.detachView();
                adLoader.detachListener();
                playerController.pause();
            }
            viewRegistry.register(view, this);
        }
        // This runs on every call, including when the manager already owned the view, so the
        // controller is always refreshed.
        stateHolder.attachView(view);
        adLoader.attachListener();
        playerController.refresh();
    }

    /**
     * Forwards break events to the outer listener. A cancelled break is deliberately not
     * forwarded.
     */
    public class InstreamEventListener implements AdBreakListener {

        private InstreamEventListener() {
        }

        @Override
        public void onAdBreakPrepared() {
            listener.onInstreamAdBreakPrepared();
        }

        @Override
        public void onAdBreakCompleted() {
            listener.onInstreamAdBreakCompleted();
        }

        @Override
        public void onAdBreakCancelled() {
        }

        @Override
        public void onAdBreakError() {
            // Every player error is reported to the listener with the same fixed message.
            listener.onInstreamAdBreakError("Ad player returned error");
        }

        @Override
        public void onAdBreakStarted() {
            listener.onInstreamAdBreakStarted();
        }
    }
}
