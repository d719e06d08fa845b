/*
 * Exception type that only hands its non-null status string to ParsedAd.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public class AdException extends ParsedAd {

    public AdException(@NonNull final String status) {
        super(status);
    }
}
