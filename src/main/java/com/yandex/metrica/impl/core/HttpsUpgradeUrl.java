/*
 * HTTP request whose URL is rewritten from http to https before it reaches the superclass, and
 * which always reports itself as secure.
 */
package com.yandex.metrica.impl.core;

import android.net.Uri;
import android.text.TextUtils;

import com.NonNull3;

public class HttpsUpgradeUrl extends HttpRequest {

    public HttpsUpgradeUrl(String url) {
        super(upgradeToHttps(url));
    }

    @Override
    public boolean isSecure() {
        return true;
    }

    private static String upgradeToHttps(@NonNull3 String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // The scheme check is exact and case-sensitive, so only a lowercase "http" is
            // rewritten. A null or empty url, or any other scheme, is returned unchanged.
            if ("http".equals(uri.getScheme())) {
                String newUrl = uri.buildUpon().scheme("https").build().toString();
                return newUrl;
            }
        }
        return url;
    }
}
