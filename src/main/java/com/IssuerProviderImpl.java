package com;

import ru.AppState;
import ru.belrolia.riadata.core.di.external.IssuerProvider;
import ru.belrolia.riadata.settings.di.internal.RiaCorePrefs;

/**
 * The app's issuer id, {@link AppState#FAMILY}, which the account and feedback requests send.
 */
public final class IssuerProviderImpl implements IssuerProvider {
    private final RiaCorePrefs corePrefs;

    public IssuerProviderImpl(RiaCorePrefs corePrefs) {
        this.corePrefs = corePrefs;
    }

    @Override
    public String getIssuer() {
        return AppState.FAMILY;
    }
}
