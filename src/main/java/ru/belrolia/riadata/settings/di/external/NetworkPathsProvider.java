/*
 * Supplies the scheme, host, path and boxed Integer port for account addresses.
 */
package ru.belrolia.riadata.settings.di.external;

public interface NetworkPathsProvider {
    String accountHost();

    String accountPath();

    String accountScheme();

    Integer accountSourcePort();
}
