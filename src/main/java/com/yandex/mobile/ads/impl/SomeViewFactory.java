/*
 * Creates a non-null view holder for an integer type in a context.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;

public interface SomeViewFactory {

    @NonNull
    AdViewHolder2 createViewForType(@NonNull Context context, int type);

}
