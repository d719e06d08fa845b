/*
 * Handles an action on an ad view: it casts the parsed ad to an item group, passes the group's
 * items to the tracker, and then binds the group to the view.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;

import androidx.annotation.NonNull;

public class ViewActionHandler implements ViewAction {

    @NonNull
    private final ItemsTracker itemsTracker;

    @NonNull
    private final ViewBinder viewBinder;

    /**
     * Create action handler.
     */
    public ViewActionHandler(@NonNull final ItemsTracker itemsTracker,
                             @NonNull final ViewBinder viewBinder) {
        this.itemsTracker = itemsTracker;
        this.viewBinder = viewBinder;
    }

    @Override
    public void handle(@NonNull final View view, @NonNull final ParsedAd entity) {
        // The cast throws ClassCastException unless the entity passed in is an ItemGroup.
        final ItemGroup itemGroup = (ItemGroup) entity;
        itemsTracker.track(itemGroup.getItems());
        viewBinder.bind(view, itemGroup);
    }
}
