/*
 * Used as the fallback when a Custom Tab can't be opened: it starts WebViewActivity with the URL
 * in an argument bundle.
 */
package ru.belrolia.reader5.util.customtabs;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.WebViewActivity;

public final class WebviewFallback implements CustomTabActivityHelper.CustomTabFallback {
    @Override
    public void openUri(Activity activity, Uri uri) {
        // Only a WebViewActivity caller gets a page, and any other activity makes the fallback do
        // nothing.
        if(activity instanceof WebViewActivity) {
            WebViewActivity webViewActivity = (WebViewActivity) activity;

            Bundle args = new Bundle();
            args.putString("INTENT_ARG_URL", uri.toString());

            // Flag argument is left to its default value (mask 2)
            WebViewActivity.start(webViewActivity, args, false, 2, null);
        }

    }
}
