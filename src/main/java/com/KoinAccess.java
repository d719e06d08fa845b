/*
 * Resolves the Koin container for an Android component: its own container if it is a KoinOwner,
 * otherwise the shared one from DependencyGraph.
 */
package com;

import android.content.ComponentCallbacks;

import org.koin.core.Koin;
import kotlin.jvm.internal.Intrinsics;

public abstract class KoinAccess {
    public static final Koin getKoin2(ComponentCallbacks componentCallbacks) {
        Intrinsics.checkNotNullParameter(componentCallbacks, "<this>");
        if (componentCallbacks instanceof KoinOwner) {
            return ((KoinOwner) componentCallbacks).getKoin();
        }
        return DependencyGraph.INSTANCE.get();
    }
}
