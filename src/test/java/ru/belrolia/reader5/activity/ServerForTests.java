package ru.belrolia.reader5.activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.rules.ExternalResource;

import ru.AppState;
import ru.belrolia.reader.BuildConfig;
import stubs.server.NewsServer;

/**
 * The news server stand-in on a free loopback port, with the app's handshake address setting
 * pointed at it. Stopped, the app's requests to that address fail as with no network.
 * As a test's rule it serves for the test, and afterwards ends the activities the test started.
 */
final class ServerForTests extends ExternalResource {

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

    @Override
    protected void before() throws IOException {
        start();
    }

    @Override
    protected void after() {
        LaunchDriver.destroyAll();
        stop();
        System.clearProperty("newsserver.data");
        AppState.isExit = false;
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

    /** The server's answer to a GET of this path and query, as JSON. */
    JsonObject json(String pathAndQuery) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address() + pathAndQuery).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            connection.disconnect();
        }
    }

    /** Serves a copy of the stand-in's data, which the test may change, on the same address. */
    Path serveDataCopy() throws IOException {
        Path copy = Files.createTempDirectory("newsdata");
        Path from = NewsServer.defaultDataDir().toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path to = copy.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(to);
                else Files.copy(f, to);
            }
        }
        System.setProperty("newsserver.data", copy.toString());
        stop();
        start();
        return copy;
    }

    /** The titles of a feed page the server answered, in its order. */
    static List<String> titlesOf(JsonObject page) {
        List<String> titles = new ArrayList<>();
        for (JsonElement article : page.getAsJsonArray("articles")) {
            titles.add(article.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }
}
