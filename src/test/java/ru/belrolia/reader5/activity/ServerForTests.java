package ru.belrolia.reader5.activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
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
        return http("GET", pathAndQuery, null).getAsJsonObject();
    }

    /** The server's answer to a request, as JSON. */
    JsonElement http(String method, String path, String form) throws IOException {
        HttpURLConnection connection = connect(method, path, form);
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }

    /** A request to the server, its form (if any) written as the body. */
    HttpURLConnection connect(String method, String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address() + path).openConnection();
        connection.setRequestMethod(method);
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return connection;
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** Registers on the server and confirms the e-mail, as the link in the server's mail does; the token. */
    String signUp(String email) throws IOException {
        return signUp(email, "secret1");
    }

    String signUp(String email, String password) throws IOException {
        String token = http("POST", "/account/registration/email", "email=" + enc(email) + "&password=" + enc(password))
                .getAsJsonObject().get("token").getAsString();
        http("POST", "/account/profile/email/confirmation?token=" + enc(token), "");
        return token;
    }

    /** Posts a comment to the article's room, as the signed-in user of the token. */
    void postComment(String token, String room, String body) throws IOException {
        http("POST", "/chat/messages", "issuer=rian&token=" + enc(token) + "&room_id=" + enc(room) + "&body=" + enc(body));
    }

    /** Posts a reply to the message of the given id in the article's room, as the signed-in user of the token. */
    void postReply(String token, String room, String body, String parentId) throws IOException {
        http("POST", "/chat/messages", "issuer=rian&token=" + enc(token) + "&room_id=" + enc(room) + "&body=" + enc(body)
                + "&in_reply_to_message_id=" + enc(parentId));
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
