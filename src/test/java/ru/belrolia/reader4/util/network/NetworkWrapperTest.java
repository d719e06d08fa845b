/*
 * Each test gets an in-JVM HttpServer on a loopback port that the system picks, with two routes.
 * /ok records the request method and the If-Modified-Since header into shared fields, then answers
 * 200 with a JSON body and a Last-Modified header. /missing answers 404 with no body. The tests
 * call NetworkWrapper's static helpers against this server and read the responseCode, result and
 * lastModified fields of the RequestResult they get back.
 */
package ru.belrolia.reader4.util.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The network wrapper that feeds, comments and the handshake go through, against a server on a
 * free loopback port: what a request carries, and what the result holds on success and on each
 * way a request can fail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkWrapperTest {
    private HttpServer server;
    private String base;
    /**
     * Written by the /ok handler on the server's thread and read on the test thread, hence
     * AtomicReference. A null value means /ok was never called.
     */
    private final AtomicReference<String> method = new AtomicReference<>();
    private final AtomicReference<String> ifModifiedSince = new AtomicReference<>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port. A backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ok", exchange -> {
            method.set(exchange.getRequestMethod());
            ifModifiedSince.set(exchange.getRequestHeaders().getFirst("If-Modified-Since"));
            byte[] body = "{\"articles\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Last-Modified", "Fri, 18 Dec 2026 10:00:00 GMT");
            // The body length is given up front, so the response is sent with a fixed
            // Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 means the response has no body, so the wrapper gets an error status
            // with nothing to read.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        // Built from the bound address, so the tests use the port that was actually picked.
        base = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void successfulGetKeepsBodyAndLastModifiedAndSendsIfModifiedSince() {
        RequestResult result = NetworkWrapper.getNetworkResult(base + "/ok", "Reader/1.0", "Thu, 17 Dec 2026 10:00:00 GMT");
        assertEquals(200, result.responseCode);
        assertEquals("{\"articles\":[]}", result.result);
        assertEquals("Fri, 18 Dec 2026 10:00:00 GMT", result.lastModified);
        // The third argument reaches the server unchanged as the If-Modified-Since request header.
        assertEquals("Thu, 17 Dec 2026 10:00:00 GMT", ifModifiedSince.get());
    }

    @Test
    public void errorStatusKeepsTheCodeButNoBody() {
        RequestResult result = NetworkWrapper.getArticlesResult(base + "/missing", "Reader/1.0");
        assertEquals(404, result.responseCode);
        // On the 404 the status code is kept but the body is null.
        assertNull(result.result);
    }

    @Test
    public void unreachableServerGivesMinusOneAndMissingArgumentsSendNothing() throws IOException {
        int closedPort;
        // Binding a socket and then closing it leaves a loopback port with nothing listening, so a
        // connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        RequestResult refused = NetworkWrapper.getArticlesResult("http://127.0.0.1:" + closedPort + "/ok", "Reader/1.0");
        // A refused connection gives -1, which tells a failure to connect apart from any HTTP
        // status.
        assertEquals(-1, refused.responseCode);
        assertNull(refused.result);

        // An empty URL, or an empty user agent, gives a code of 0. method staying null shows that
        // neither call reached /ok, even the POST aimed at it.
        assertEquals(0, NetworkWrapper.getArticlesResult("", "Reader/1.0").responseCode);
        assertEquals(0, NetworkWrapper.getPostResult(base + "/ok", "").responseCode);
        assertNull(method.get());
    }

    @Test
    public void postResultIsAnEmptyPost() {
        RequestResult result = NetworkWrapper.getPostResult(base + "/ok", "Reader/1.0");
        assertEquals(200, result.responseCode);
        // The handler read the method from the exchange, so this checks that getPostResult sends a
        // POST.
        assertEquals("POST", method.get());
    }
}
