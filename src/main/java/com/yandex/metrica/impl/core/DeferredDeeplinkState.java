/*
 * Immutable holder for a deferred deeplink: the deeplink, its parameters and the raw referrer, any
 * of which may be null.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.Nullable;

import java.util.Map;

public class DeferredDeeplinkState {

    @Nullable
    public final String deeplink;
    @Nullable
    public final Map<String, String> parameters;
    @Nullable
    public final String unparsedReferrer;

    public DeferredDeeplinkState(@Nullable final String deeplink,
                                 @Nullable final Map<String, String> parameters,
                                 @Nullable final String referrer) {
        this.deeplink = deeplink;
        this.parameters = parameters;
        this.unparsedReferrer = referrer;
    }

    @Override
    public String toString() {
        // The labels use m-prefixed names that differ from the field names, and a null string
        // field prints as 'null' inside the quotes.
        return "DeferredDeeplinkState{" +
                "mParameters=" + parameters +
                ", mDeeplink='" + deeplink + '\'' +
                ", mUnparsedReferrer='" + unparsedReferrer + '\'' +
                '}';
    }
}
