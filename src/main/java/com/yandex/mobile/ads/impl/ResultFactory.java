/*
 * Contract for turning request data, optionally with a parsed response and a count, into a
 * tracking registry.
 */
package com.yandex.mobile.ads.impl;

import com.NonNull3;
import com.Nullable2;

public interface ResultFactory<R, T> {

    AdTrackingRegistry createSimpleResult(R data);

    AdTrackingRegistry createResult(
        @Nullable2 ParsedResponse<T> item,
        int amount,
        @NonNull3 R data);

}
