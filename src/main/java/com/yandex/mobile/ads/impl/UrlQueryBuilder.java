/*
 * Appends a query parameter to a Uri.Builder only when its value is neither null nor empty, since
 * TextUtils.isEmpty treats both alike; otherwise the builder is left unchanged.
 */
package com.yandex.mobile.ads.impl;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UrlQueryBuilder {
    public void appendIfNotEmpty(@NonNull Uri.Builder builder, @NonNull String keyName, @Nullable String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.appendQueryParameter(keyName, value);
        }
    }
}
