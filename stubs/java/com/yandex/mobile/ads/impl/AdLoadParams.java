/*
 * Stand-in for an internal part of Yandex Mobile Ads (com.yandex.mobile.ads), which no registry serves
 * here: the piece of its loading engine that the SDK's own NativeBulkAdLoader (in the tree) calls.
 * Only those members; it loads no ad.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

/** Stand-in: the parameters of one load; the stand-in engine asks no network, so it keeps nothing. */
public final class AdLoadParams {
    public AdLoadParams(Context context) {}
}
