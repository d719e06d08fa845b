/*
 * Lists the seven native-ad asset names this provider supports.
 */
package com.yandex.mobile.ads.impl;

import com.NonNull3;

import java.util.ArrayList;
import java.util.List;

public class NativeAdAssetNames implements AdFieldProvider {

    @NonNull3
    @Override
    public List<String> getAssetNames() {
        // Each call builds a new mutable list in the same order, so a caller that changes it does
        // not affect other callers.
        final List<String> assets = new ArrayList<>();
        assets.add("age");
        assets.add("body");
        assets.add("call_to_action");
        assets.add("icon");
        assets.add("rating");
        assets.add("sponsored");
        assets.add("title");
        return assets;
    }

}
