package ru.belrolia.reader4;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import org.koin.core.context.GlobalContext;

/**
 * The application as each Robolectric test starts it (robolectric.properties): one JVM runs many
 * tests, each with a new application, so the Koin container and the default event bus that the
 * previous test's app used go first, as a new process starts without them (the bus hands
 * main-thread events over through one handler, marked busy while its message waits: a message
 * still queued when the previous test's main looper was reset would leave it busy for good). Every
 * host but this machine's goes to a closed loopback port, so the start's SDKs (Firebase,
 * Crashlytics, OneSignal) send nothing off it.
 */
public class TestReaderApp extends ReaderApp {
    @Override
    public void onCreate() {
        GlobalContext.INSTANCE.stopKoin();
        dropDefaultEventBus();
        keepTrafficOnThisMachine();
        super.onCreate();
    }

    private static void dropDefaultEventBus() {
        try {
            Field defaultBus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            defaultBus.setAccessible(true);
            defaultBus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void keepTrafficOnThisMachine() {
        Proxy closed = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), 1));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                boolean local = "127.0.0.1".equals(host) || "localhost".equals(host);
                return List.of(local ? Proxy.NO_PROXY : closed);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }
}
