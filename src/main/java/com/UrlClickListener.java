/*
 * Opens the stored URL in WebViewActivity when the view it is attached to is clicked. Clicks do
 * nothing while the URL is null, which is its initial value. The start task is posted to the app's
 * main handler with a 100 ms delay instead of being run inside onClick.
 */
package com;

import android.content.Intent;
import android.view.View;

import ru.belrolia.reader.activity.WebViewActivity;
import ru.belrolia.reader4.ReaderApp;

public class UrlClickListener implements View.OnClickListener {
    private String url = null;

    @Override
    public void onClick(View view) {
        if (url == null) {
            return;
        }

        // Both NEW_TASK and CLEAR_TOP flags are added, and the URL travels as the INTENT_ARG_URL
        // string extra.
        final StartActivityTask startTask = new StartActivityTask.IntentBuilder(WebViewActivity.class)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putStringExtra("INTENT_ARG_URL", url)
                .build();

        ReaderApp.getInstance2().getMainHandler().postDelayed(startTask, 100);

    }

    public void setUrl(String url) {
        this.url = url;
    }
}
