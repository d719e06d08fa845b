/*
 * Wraps another AdParameters so that refresh first shows a RewardedCloseVerificationDialog, built
 * from the delegate and the request locale. After invalidate, the dialog is dismissed and refresh
 * goes straight to the delegate.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.NonNull3;

import java.util.Locale;

public class LocalizedAdController implements AdParameters, Invalidatable {

    @NonNull3
    private final Context context;

    @NonNull3
    private final AdParameters delegate;

    @NonNull3
    private final RewardedCloseVerificationDialog localeHelper;

    private boolean invalidated;

    public LocalizedAdController(@NonNull3 final Context context,
                                 @NonNull3 final AdRequestConfig adRequest,
                                 @NonNull3 final AdParameters delegate) {
        this.context = context;
        this.delegate = delegate;
        final Locale locale = adRequest.getLocale();
        // The locale is read once here, so later changes to the request do not reach the dialog.
        this.localeHelper = new RewardedCloseVerificationDialog(delegate, locale);
    }

    @Override
    public void invalidate() {
        invalidated = true;
        // The flag is set before dismissing, so any later refresh skips the dialog.
        localeHelper.dismiss();
    }

    @Override
    public void refresh() {
        if (invalidated) {
            delegate.refresh();
        } else {
            localeHelper.show(context);
        }
    }

}
