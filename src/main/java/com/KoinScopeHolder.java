/*
 * Immutable bundle of a Koin instance, a Scope and an optional ParametersHolder. koin and scope
 * are checked for null at construction, while params may be null.
 */
package com;

import org.koin.core.Koin;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class KoinScopeHolder {
    public final Koin koin;
    public final ParametersHolder params;
    public final Scope scope;

    public KoinScopeHolder(Koin koin, Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(koin, "koin");
        Intrinsics.checkNotNullParameter(scope, "scope");
        this.koin = koin;
        this.scope = scope;
        this.params = parametersHolder;
    }


    public final Koin getKoin() {
        return this.koin;
    }

    public final ParametersHolder getParams() {
        return this.params;
    }

    public final Scope getScope() {
        return this.scope;
    }

    /**
     * Kotlin default-argument constructor: bit 4 of mask, which stands for the third parameter,
     * forces params to null. Other bits leave the arguments unchanged.
     */
    public  KoinScopeHolder(Koin koin, Scope scope, ParametersHolder parametersHolder, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(koin, scope, (mask & 4) != 0 ? null : parametersHolder);
    }
}
