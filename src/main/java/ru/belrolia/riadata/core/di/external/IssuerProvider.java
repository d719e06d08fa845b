package ru.belrolia.riadata.core.di.external;

/**
 * The issuer (publication) id that the account and feedback requests send.
 */
public interface IssuerProvider {
    String getIssuer();
}
