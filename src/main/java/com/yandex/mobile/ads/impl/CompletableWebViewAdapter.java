/*
 * A HtmlWebViewAdapter that also takes the ExtendedCallback completion signal and ignores it.
 */
package com.yandex.mobile.ads.impl;

import com.NonNull3;

public class CompletableWebViewAdapter extends HtmlWebViewAdapter implements ExtendedCallback {

    public CompletableWebViewAdapter(@NonNull3 final BaseAdView baseAdView) {
        super(baseAdView);
    }

    @Override
    public void onCompleted() {
    }

}
