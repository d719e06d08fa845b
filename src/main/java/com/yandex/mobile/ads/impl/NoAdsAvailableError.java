/*
 * Signals a video ad request that succeeded yet returned no ads, carrying a fixed message.
 */
package com.yandex.mobile.ads.impl;

/**
 * This error occurs when the video ad request completes successfully, but there are no video ads
 * available.
 */
public final class NoAdsAvailableError extends AdLoadException {
    public NoAdsAvailableError() {
        super("Video ad request completed successfully, but there are no ads available.");
    }
}
