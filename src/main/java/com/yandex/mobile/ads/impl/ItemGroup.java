/*
 * Parsed ad pairing a code with a list of entries; the list is stored and returned as the given
 * reference, not copied.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

import java.util.List;

public class ItemGroup extends ParsedAd {

    @NonNull
    private final List<ItemGroupEntry> items;

    public ItemGroup(@NonNull final String code, @NonNull final List<ItemGroupEntry> items) {
        super(code);
        this.items = items;
    }

    @NonNull
    public List<ItemGroupEntry> getItems() {
        return items;
    }

}
