/*
 * Opens a dialog that shows a tracking event's URL, but only once the platform WebView database
 * can be reached from the view's context. Each call builds a fresh dialog content, dialog and
 * presenter. All of them share the launcher given at construction.
 */
package com.yandex.mobile.ads.impl;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebViewDatabase;

import com.NonNull3;

public class WebViewDialogPresenter {

    @NonNull3
    private final ActionLauncher reporter;

    public WebViewDialogPresenter(@NonNull3 final ActionLauncher reporter) {
        this.reporter = reporter;
    }

    public void showWebViewDialog(@NonNull3 final View view, @NonNull3 final TrackingEvent2 event) {
        final Context context = view.getContext();
        boolean webViewAvailable;
        try {
            // Any throwable from this lookup counts as WebView being unavailable, as does a null
            // result. In that case nothing is shown.
            webViewAvailable = WebViewDatabase.getInstance(context) != null;
        } catch (Throwable e) {
            webViewAvailable = false;
        }
        if (webViewAvailable) {
            final DialogContent dialogContent = new DialogContent(context);
            final Dialog dialog = new DialogBuilder(context, dialogContent).build();
            final DialogPresenter dialogPresenter = new DialogPresenter(dialog, dialogContent, reporter);
            dialogPresenter.show(event.getUrl());
        }
    }
}
