/*
 * Supplies a primary and a secondary non-null AdViewHolder2 per position.
 */
package com.yandex.mobile.ads.impl;

import com.NonNull3;

public interface ViewPairProvider {

    @NonNull3
    AdViewHolder2 getViewAt(int position);

    @NonNull3
    AdViewHolder2 getSecondaryViewAt(int position);
}
