package com;

import ru.belrolia.reader4.ApiEngineHelper;

/**
 * The signed-in user's login, kept with the other settings in the engine's key-value store
 * ({@link AppSettings}): the token under LOGIN_TOKEN (empty when nobody is signed in) and the
 * profile id under PROFILE_ID. Also records the privacy-policy version the user accepted for a set
 * of editions.
 */
public class AuthStore extends AppSettings {
    private static final String KEY_PROFILE_ID = "PROFILE_ID";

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
        return ApiEngineHelper.getInstance().getStringValue(KEY_PROFILE_ID, "");
    }

    /** Stores the accepted privacy-policy version for the editions key. */
    public static void putValue(String editionsKey, String gdprVersion) {
        setGdprVersion(editionsKey, gdprVersion);
    }
}
