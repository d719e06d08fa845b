package com;

import android.text.TextUtils;

/**
 * A source URL as the HTTP clients take it: trimmed and with a scheme; its path is kept as given
 * (the recommender's Retrofit client needs the trailing slash of its base URL); null stays null.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    public static String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String u = url.trim();
        if (u.startsWith("//")) {
            u = "https:" + u;
        } else if (!u.contains("://")) {
            u = "https://" + u;
        }
        return u;
    }
}
