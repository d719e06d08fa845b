/*
 * Reacts to ad shown, hidden and start events by sending fixed result codes through the messenger
 * with no payload. On start, it also tracks the configured URL.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;

public class PlayerEventSender implements AdVisibilityListener, AdTracker {

    @NonNull
    private final Context context;
    @NonNull
    private final CallbackResultReceiver messenger;
    @NonNull
    private final Tracker2 tracker;
    @NonNull
    private final AdRequestConfig<String> url;

    public PlayerEventSender(
        @NonNull Context context,
        @NonNull AdInteractionTracker interactionTracker,
        @NonNull AdRequestConfig<String> url,
        @NonNull CallbackResultReceiver messenger
    ) {
        this.context = context;
        this.url = url;
        this.messenger = messenger;
        // The tracker wraps the given interaction tracker and is only used in onStart.
        this.tracker = new Tracker2(interactionTracker);
    }

    @Override
    public void onAdShown() {
        messenger.send(14, null);
    }

    @Override
    public void onAdHidden() {
        messenger.send(15, null);
    }

    @Override
    public void onStart() {
        // Tracking runs before the start code is sent to the messenger.
        tracker.track(context, url);
        messenger.send(13, null);
    }
}
