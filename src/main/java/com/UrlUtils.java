package com;

import android.text.TextUtils;

/** A source URL as the HTTP clients take it: trimmed, with a scheme, without a trailing slash; null stays null. */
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
        while (u.endsWith("/") && !u.endsWith("://")) {
            u = u.substring(0, u.length() - 1);
        }
        return u;
    }
}
