/*
 * Stand-in for Yandex Mobile Ads' public API (com.yandex.mobile.ads), which no registry serves here.
 * Only the members the app calls; it loads no ad.
 */
package com.yandex.mobile.ads.common;

/** Stand-in: an ad impression's data, as the JSON text the SDK hands over. */
public interface ImpressionData {
    String getRawData();
}
