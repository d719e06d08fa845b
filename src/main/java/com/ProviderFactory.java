/*
 * Declares a factory that creates a Provider for a Context. Its Companion keeps a default
 * DefaultProviderFactory and a replaceable factory callback.
 */
package com;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base interface for factories creating providers.
 */
public interface ProviderFactory {
    final class Companion {
        public static final Companion INSTANCE = new Companion();
        public static final DefaultProviderFactory defaultInstance = new DefaultProviderFactory(null, 1, null);
        /**
         * This field is public and reassignable. create() passes the default instance through it,
         * so with this identity callback create() returns that instance unchanged.
         */
        public static Callback2 factory = it -> identity((ProviderFactory) it);

        public final ProviderFactory create() {
            return (ProviderFactory) factory.invoke(defaultInstance);
        }

        public static final ProviderFactory identity(ProviderFactory it) {
            Intrinsics.checkNotNullParameter(it, "it");
            return it;
        }
    }

    /**
     * Create provider.
     *
     * @param anyContext The context.
     * @return The provider.
     */
    Provider createProvider(Context anyContext);

    Companion COMPANION = Companion.INSTANCE;
}
