/*
 * Pairs each of three coroutine scopes with the dispatcher it runs on. Koin serves AppScopesImpl
 * for it as a singleton.
 */
package ru.belrolia.riadata.core.di.internal;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public interface AppScopes {
    CoroutineScope getBackground();

    CoroutineDispatcher getBackgroundDispatcher();

    CoroutineScope getDisk();

    CoroutineDispatcher getDiskDispatcher();

    CoroutineScope getMain();

    CoroutineDispatcher getMainDispatcher();
}
