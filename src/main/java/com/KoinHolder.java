/*
 * Pairs a required Koin container with a mutable property map that PlatformTools creates when the
 * holder is built.
 */
package com;

import java.util.Map;

import org.koin.core.Koin;
import kotlin.jvm.internal.Intrinsics;

public final class KoinHolder {

    public KoinHolder(Koin _koin) {
        Intrinsics.checkNotNullParameter(_koin, "_koin");
        koin = _koin;
        Map mutableMap = PlatformTools.INSTANCE.createMap();
        properties = mutableMap;
    }

    public final Koin koin;
    public final Map properties;
}
