package ru.belrolia.riadata.core.di.external;

import android.content.Context;

/**
 * Gives the data layer the application context without a reference to the Application class.
 */
public interface AppContextProvider {
    Context getAppContext();
}
