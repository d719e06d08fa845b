/*
 * Stateless, empty class; NativeAdViewHolder2 creates one per holder.
 */
package com.yandex.mobile.ads.nativeads;

class NativeAdBinderHelper {
    public NativeAdBinderHelper() {
    }
}
