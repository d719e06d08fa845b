package com;

import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

/**
 * The signed-in user's login, kept with the other settings in the engine's key-value store
 * ({@link AppSettings}): the token under LOGIN_TOKEN (empty when nobody is signed in); the user's
 * id is the signed-in account's, as the rest of the app reads it (GlobalInjectionsKt.userAccountId).
 * Also records the privacy-policy version the user accepted for a set of editions.
 */
public class AuthStore extends AppSettings {
    public static String getToken() {
        return getLoginToken();
    }

    public static String getAccessToken() {
        return getLoginToken();
    }

    public static String getLogin() {
        return getLoginToken();
    }

    public static void setToken(String token) {
        setLoginToken(token);
    }

    public static String getUserId() {
        return GlobalInjectionsKt.userAccountId();
    }

    /** Stores the accepted privacy-policy version for the editions key. */
    public static void putValue(String editionsKey, String gdprVersion) {
        setGdprVersion(editionsKey, gdprVersion);
    }
}
