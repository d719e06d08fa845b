/*
 * Accepts an ad event and does nothing with it.
 */
package com;

public final class AdEventStub {
    public static void track(com.yandex.mobile.ads.impl.ma.f event) {
    }
}
