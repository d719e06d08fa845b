/*
 * Loads a bidder token for the given context and local extras, and reports the token or an error
 * message to the listener.
 */
package com.yandex.mobile.ads.mediation.base;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Map;

public interface MediatedBidderTokenLoader {

    void loadBidderToken(@NonNull Context context,
                         @NonNull Map<String, String> localExtras,
                         @NonNull MediatedBidderTokenLoadListener listener);

}
