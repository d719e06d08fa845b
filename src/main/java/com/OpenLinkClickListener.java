/*
 * Click listener that opens its current url in the app that handles it, started from the app instance. Clicks do
 * nothing while url is null or empty.
 */
package com;

import android.text.TextUtils;
import android.view.View;

import ru.belrolia.reader4.ReaderApp;
import androidx.annotation.Nullable;

public class OpenLinkClickListener implements View.OnClickListener {

    @Nullable private String url;

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Opens the address in whatever app handles it (the browser for web links).
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ReaderApp.getInstance2().startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // nothing can open it
        }
    }

    public void setUrl(@Nullable String url) {
        this.url = url;
    }

}
