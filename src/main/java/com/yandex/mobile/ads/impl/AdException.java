/*
 * Exception type that only hands its non-null status string to ParsedAd.
 */
package com.yandex.mobile.ads.impl;

import com.NeverNull;

public class AdException extends ParsedAd {

    public AdException(@NeverNull final String status) {
        super(status);
    }
}
