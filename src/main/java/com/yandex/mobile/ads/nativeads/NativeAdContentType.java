/*
 * The kinds of native ad content, each paired with the string value reported for it.
 */
package com.yandex.mobile.ads.nativeads;

import com.NonNull3;

public enum NativeAdContentType {

    CONTENT("content"),
    APP_INSTALL("app"),
    IMAGE("image");

    @NonNull3
    private final String typeValue;

    NativeAdContentType(String type) {
        typeValue = type;
    }

    @NonNull3
    public String getTypeValue() {
        return typeValue;
    }

}
