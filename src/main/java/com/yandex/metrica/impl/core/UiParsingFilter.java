/*
 * Decides whether a view class, which may be null, passes under a given UiParsingConfig.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;
import com.Nullable2;

interface UiParsingFilter {

    boolean accept(@Nullable2 String viewClass, @NonNull3 UiParsingConfig config);
}
