package ru.belrolia.reader5.activity;

import java.io.IOException;

import ru.belrolia.reader.BuildConfig;
import stubs.server.NewsServer;

/**
 * The news server stand-in on a free loopback port, with the app's handshake address setting
 * pointed at it. Stopped, the app's requests to that address fail as with no network.
 */
final class ServerForTests {

    private NewsServer server;
    /** One address for the whole test run, as a phone has one server: singletons that keep it stay valid. */
    private static int port;

    void start() throws IOException {
        // a restart keeps the address the app was pointed at
        server = NewsServer.start(port, NewsServer.defaultDataDir());
        port = server.port();
        // the app's handshake address setting (BuildConfig's address substitution)
        BuildConfig.isAddressSubstitutionEnabled = true;
        BuildConfig.substitutionAddress = server.baseUrl();
    }

    void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    String address() {
        return "http://127.0.0.1:" + port;
    }
}
