package com;

import android.content.Context;

import ru.belrolia.riadata.core.di.external.AppContextProvider;

/**
 * The application context that the app handed to {@link ContextUtils#initialize} at start.
 */
public final class AppContextProviderImpl implements AppContextProvider {
    @Override
    public Context getAppContext() {
        return ContextUtils.getAppContext();
    }
}
