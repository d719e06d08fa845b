package com;

import ru.belrolia.reader.BuildConfig;

/**
 * Whether the app talks to a substituted server over plain HTTP (see
 * {@link BuildConfig#isAddressSubstitutionEnabled}): then the network code asks for http:// where
 * the handshake says https:// and trusts the local server's certificate.
 */
public final class ProxyConfig {
    private ProxyConfig() {
    }

    public static boolean isCleartextEnabled() {
        return BuildConfig.isAddressSubstitutionEnabled;
    }
}
