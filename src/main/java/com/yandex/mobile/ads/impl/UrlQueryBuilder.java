/*
 * Appends a query parameter to a Uri.Builder only when its value is neither null nor empty, since
 * TextUtils.isEmpty treats both alike; otherwise the builder is left unchanged.
 */
package com.yandex.mobile.ads.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.NonNullApi;
import androidx.annotation.Nullable;

public class UrlQueryBuilder {
    public void appendIfNotEmpty(@NonNullApi Uri.Builder builder, @NonNullApi String keyName, @Nullable String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.appendQueryParameter(keyName, value);
        }
    }
}
