/*
 * Reacts to ad shown, hidden and start events by sending fixed result codes through the messenger
 * with no payload. On start, it also tracks the configured URL.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.NonNullable;

public class PlayerEventSender implements AdVisibilityListener, AdTracker {

    @NonNullable
    private final Context context;
    @NonNullable
    private final CallbackResultReceiver messenger;
    @NonNullable
    private final Tracker2 tracker;
    @NonNullable
    private final AdRequestConfig<String> url;

    public PlayerEventSender(
        @NonNullable Context context,
        @NonNullable AdInteractionTracker interactionTracker,
        @NonNullable AdRequestConfig<String> url,
        @NonNullable CallbackResultReceiver messenger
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
