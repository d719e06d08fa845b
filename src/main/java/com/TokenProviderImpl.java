package com;

import ru.belrolia.riadata.settings.di.external.TokenProvider;

/**
 * The login token as the rest of the app keeps it: in the engine's key-value store under
 * LOGIN_TOKEN (see {@link AppSettings}).
 */
public final class TokenProviderImpl implements TokenProvider {
    @Override
    public String token() {
        return AppSettings.getLoginToken();
    }

    @Override
    public void setToken(String token) {
        AppSettings.setLoginToken(token);
    }
}
