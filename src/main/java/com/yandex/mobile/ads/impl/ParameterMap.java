/*
 * Indexes binding targets by key so single values can be looked up by name; only the media value
 * is read here.
 */
package com.yandex.mobile.ads.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.NonNull3;
import com.Nullable2;

public class ParameterMap {

    @NonNull3
    private final Map<String, Object> valuesByKey;

    public ParameterMap(@NonNull3 final List<BindingTarget> targets) {
        valuesByKey = buildMap(targets);
    }

    @NonNull3
    private Map<String, Object> buildMap(@NonNull3 final List<BindingTarget> targets) {
        final Map<String, Object> result = new HashMap<String, Object>();
        for (final BindingTarget target : targets) {
            // Keys are not checked for duplicates, so a later target with the same key replaces
            // the earlier value.
            result.put(target.getKey(), target.getValue());
        }
        return result;
    }

    @Nullable2
    public MediaContent getMedia() {
        MediaContent media = null;
        final Object mediaValue = valuesByKey.get("media");
        // instanceof also rejects null, so a missing key or a value of another type yields null.
        if (mediaValue instanceof MediaContent) {
            media = (MediaContent) mediaValue;
        }
        return media;
    }

}
