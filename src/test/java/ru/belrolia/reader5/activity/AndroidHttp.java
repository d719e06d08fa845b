package ru.belrolia.reader5.activity;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * The phone's HttpURLConnection for the app's http URLs while a test asks for it. A phone's is
 * OkHttp's (2.x, which Android's own is built from): it sends PATCH, and reading only the error
 * stream sends the request. The JDK's, which Robolectric lends the app, refuses PATCH and sends
 * nothing until the answer is read. The URL handler is set once per JVM and opens the JDK's
 * connection otherwise; the switch is a system property, since each Robolectric sandbox has its own
 * copy of this class.
 */
final class AndroidHttp {

    private static final String ON = "test.androidHttp";

    private AndroidHttp() {
    }

    /** From now until {@link #off()}, the app's http URLs open OkHttp's connection. */
    static void on() throws IOException {
        if (System.getProperty(ON) == null) {
            URL jdk = new URL("http://127.0.0.1/");  // made before the handler is set: it keeps the JDK's
            OkUrlFactory ok = new OkUrlFactory(new OkHttpClient());
            URL.setURLStreamHandlerFactory(protocol -> !"http".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return Boolean.getBoolean(ON) ? ok.open(u) : new URL(jdk, u.toString()).openConnection();
                }

                @Override
                protected URLConnection openConnection(URL u, Proxy p) throws IOException {
                    return Boolean.getBoolean(ON) ? ok.open(u) : new URL(jdk, u.toString()).openConnection(p);
                }

                @Override
                protected int getDefaultPort() {
                    return 80;
                }
            });
        }
        System.setProperty(ON, "true");
    }

    static void off() {
        if (System.getProperty(ON) != null) {
            System.setProperty(ON, "false");
        }
    }
}
