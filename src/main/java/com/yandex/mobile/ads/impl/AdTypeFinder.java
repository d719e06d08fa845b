/*
 * Finds an ItemCollection by name among those held by an AdTargeting.
 */
package com.yandex.mobile.ads.impl;

import com.NonNull3;
import com.Nullable2;

class AdTypeFinder {

    @NonNull3
    private final AdTargeting adTypes;

    public AdTypeFinder(@NonNull3 final AdTargeting adTypes) {
        this.adTypes = adTypes;
    }

    @Nullable2
    public ItemCollection findAdTypeByName(@Nullable2 final String name) {
        ItemCollection adType = null;
        for (ItemCollection itemCollection : adTypes.getItemCollections()) {
            // Linear scan that returns the first match; a null name never matches, since
            // equals(null) is false for a non-null item name.
            if (itemCollection.getName().equals(name)) {
                adType = itemCollection;
                break;
            }
        }
        // Null when no collection has the name.
        return adType;
    }

}
