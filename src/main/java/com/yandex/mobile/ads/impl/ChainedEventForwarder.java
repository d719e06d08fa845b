/*
 * Forwards ad playback events down a singly linked chain: each instance holds at most one
 * successor and passes every callback to it with the same arguments. A subclass override that does
 * not call the superclass method stops the event from reaching the rest of the chain.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Passes every event on to the next forwarder in the chain, if one is set.
 */
public class ChainedEventForwarder {
    /**
     * Successor in the chain; while it is null, every event is dropped silently and the chain ends
     * here.
     */
    @Nullable
    private ChainedEventForwarder next;

    /**
     * Replaces any earlier successor rather than appending to it, so only one link is ever kept;
     * passing null detaches everything after this forwarder.
     */
    public void setNext(@Nullable ChainedEventForwarder eventListener) {
        this.next = eventListener;
    }

    public void onAdPrepared(@NonNull AdEvent adEvent) {
        if (next != null) {
            next.onAdPrepared(adEvent);
        }
    }

    public void onAdSkipped(@NonNull AdEvent adEvent) {
        if (next != null) {
            next.onAdSkipped(adEvent);
        }
    }

    public void onAdPaused(@NonNull AdEvent adEvent) {
        if (next != null) {
            next.onAdPaused(adEvent);
        }
    }

    public void onAdStopped(@NonNull AdEvent adEvent) {
        if (next != null) {
            next.onAdStopped(adEvent);
        }
    }

    public void onAdResumed(@NonNull AdEvent adEvent) {
        if (next != null) {
            next.onAdResumed(adEvent);
        }
    }

    public void onVolumeChanged(@NonNull AdEvent adEvent, float value) {
        if (next != null) {
            next.onVolumeChanged(adEvent, value);
        }
    }

    public void onAdStarted(@NonNull AdEvent adEvent) {
        if (next != null) {
            next.onAdStarted(adEvent);
        }
    }

    public void onAdCompleted(@NonNull AdEvent adEvent) {
        if (next != null) {
            next.onAdCompleted(adEvent);
        }
    }
}
