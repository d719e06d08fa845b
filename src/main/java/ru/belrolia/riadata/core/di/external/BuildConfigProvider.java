/*
 * Exposes build metadata to core code: app id, debug flag, flavor and version.
 */
package ru.belrolia.riadata.core.di.external;

public interface BuildConfigProvider {
    String getApplicationId();

    boolean getDebug();

    String getFlavor();

    int getVersionCode();

    String getVersionName();
}
