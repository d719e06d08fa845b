/*
 * The kinds of native ad content, each paired with the string value reported for it.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;

public enum NativeAdContentType {

    CONTENT("content"),
    APP_INSTALL("app"),
    IMAGE("image");

    @NonNull
    private final String typeValue;

    NativeAdContentType(String type) {
        typeValue = type;
    }

    @NonNull
    public String getTypeValue() {
        return typeValue;
    }

}
