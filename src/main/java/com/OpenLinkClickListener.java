/*
 * Click listener that opens its current url through Navigator using the app instance. Clicks do
 * nothing while url is null or empty.
 */
package com;

import android.text.TextUtils;
import android.view.View;

import ru.belrolia.reader4.ReaderApp;

public class OpenLinkClickListener implements View.OnClickListener {

    @Nullable2 private String url;

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Navigator.openUrl(ReaderApp.getInstance2(), url);
    }

    public void setUrl(@Nullable2 String url) {
        this.url = url;
    }

}
