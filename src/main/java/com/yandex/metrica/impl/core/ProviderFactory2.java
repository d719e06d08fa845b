/*
 * Chooses the billing provider for a scope level: LIBRARY builds a BillingModule from the given
 * context, executors and listener, with a billing config derived from the settings by
 * LibraryFactory and a purchase storage from BillingFactory, while every other level gets a
 * NoOpCallbacks instance. The no-argument constructor creates its own factories, and the second
 * constructor lets callers supply them.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.yandex.metrica.billing.library.BillingModule;

import java.util.concurrent.Executor;

public class ProviderFactory2 {

    @NonNull3
    private final LibraryFactory libraryFactory;

    @NonNull3
    private final BillingFactory providerFactory;

    public ProviderFactory2() {
        this(new LibraryFactory(), new BillingFactory());
    }

    public BillingProvider createProvider(
        @NonNull3 Context context,
        @NonNull3 Executor defaultExecutor,
        @NonNull3 Executor ioExecutor,
        @NonNull3 ScopeLevel scopeLevel,
        @NonNull3 BillingSettings settings,
        @NonNull3 AppListener appListener
    ) {
        switch (scopeLevel) {
            case LIBRARY:
                // Both factories are called on every LIBRARY request, so the config reflects the
                // settings passed to this call.
                return new BillingModule(
                    context,
                    defaultExecutor,
                    ioExecutor,
                    libraryFactory.createBillingConfig(settings),
                    providerFactory.createPurchaseStorage(),
                    appListener
                );
            default:
                return new NoOpCallbacks();
        }
    }

    @VisibleForTesting
    public ProviderFactory2(@NonNull3 LibraryFactory libraryFactory, @NonNull3 BillingFactory providerFactory) {
        this.libraryFactory = libraryFactory;
        this.providerFactory = providerFactory;
    }
}
