/*
 * Turns a network response body into a string by reading it as Base64-encoded UTF-8, and falls
 * back to the raw bytes when that decoding fails.
 */
package com.yandex.mobile.ads.impl;

import android.util.Base64;

import com.NonNull3;
import com.Nullable2;

public class Base64Decoder {

    @NonNull3
    private final ConverterHelper converter;

    public Base64Decoder() {
        converter = new ConverterHelper();
    }

    @Nullable2
    public String decode(@NonNull3 final NetworkResponse networkResponse) {
        final byte[] responseBodyBytes = networkResponse.data;
        String htmlString = null;
        if (responseBodyBytes != null) {
            try {
                htmlString = new String(Base64.decode(responseBodyBytes, Base64.DEFAULT), "UTF-8");
            } catch (Exception e) {
                // Any decoding failure, such as invalid Base64, turns the raw bytes into a string
                // with the platform default charset. A null body skips both paths and yields null.
                htmlString = new String(responseBodyBytes);
            }
        }
        return htmlString;
    }
}
