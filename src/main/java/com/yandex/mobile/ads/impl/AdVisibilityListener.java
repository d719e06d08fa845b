/*
 * Callback pair reporting when an ad becomes shown or hidden.
 */
package com.yandex.mobile.ads.impl;

public interface AdVisibilityListener {

    void onAdShown();

    void onAdHidden();

}
