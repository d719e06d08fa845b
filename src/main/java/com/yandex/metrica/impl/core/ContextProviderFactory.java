/*
 * Creates a ContextProvider for a Context, either plainly or with a Retryable supplied alongside
 * the context.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.NonNull3;

public interface ContextProviderFactory {

    @NonNull3
    ContextProvider createContextProviderWithConfig(@NonNull3 Context context,
                                                                 @NonNull3 Retryable retryable);

    @NonNull3
    ContextProvider createContextProvider(@NonNull3 Context context);

}
