/*
 * Click listener that opens url in WebViewActivity with the NEW_TASK and CLEAR_TOP flags, started
 * 100 ms later through the app's main handler. A null url turns taps into no-ops, which is how
 * holders disable a reused view.
 */
package com;

import android.content.Intent;
import android.view.View;

import ru.belrolia.reader.activity.WebViewActivity;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.riadata.core.utils.StarterActivity;

public class ExternalUrlClickListener implements View.OnClickListener {
    public String url = null;

    @Override
    public void onClick(View view) {
        if(url == null) {
            return;
        }
        final StarterActivity activity = new StarterActivity.StarterActivityBuilder
                (WebViewActivity.class)
                .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addStringExtra("INTENT_ARG_URL", url)
                .build();
        ReaderApp.getInstance().getMainHandler().postDelayed(activity, 100);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
