package ru.belrolia.riadata.settings.di.external;

/**
 * Reads and stores the signed-in user's login token; an empty token means nobody is signed in.
 */
public interface TokenProvider {
    String token();

    void setToken(String token);
}
