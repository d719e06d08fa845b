/*
 * Runs the measurement SDK end to end against a JDK HttpServer on the loopback address that
 * records each request URI in a queue. Setup makes Robolectric report the app's own process and
 * creates the androidx startup InitializationProvider, so WorkManager is set up when Mediatag
 * activates. The test activates with a configuration aimed at that server and waits for the first
 * request. It then sends an opened article through the wrapper resolved from a Koin application
 * built on DorraraModule.getModule(), and waits for the second request.
 */
package net.dorrara.mediatagsdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.DorraraModule;
import kotlin.jvm.JvmClassMappingKt;
import org.koin.core.KoinApplication;
import ru.belrolia.riadata.core.di.external.DorraraSdkWrapper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * Audience measurement: activation runs GetInfoWorker under WorkManager (started by the
 * manifest's initializer); its success queues a contact tag, which SendDataWorker sends to the
 * counter set in the configuration's root URL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediatagSendTest {
    private HttpServer counter;
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();

    @Before
    public void startCounter() throws Exception {
        // As on a phone: the app runs in the process named after its package (WorkManager runs work
        // only there), and the manifest's providers are created at its start.
        Application app = ApplicationProvider.getApplicationContext();
        // Both the shadow's process name and ApplicationInfo.processName are set, so either way of
        // reading the current process gives the package name.
        ShadowApplication.setProcessName(app.getPackageName());
        app.getApplicationInfo().processName = app.getPackageName();
        // Creating the provider under the app's startup authority runs the initializers the
        // manifest lists for it, WorkManager's included.
        Robolectric.setupContentProvider(InitializationProvider.class, "ru.ria.ria.androidx-startup");
        // Port 0 lets the system choose a free port; the test reads the real one back from
        // getAddress().
        counter = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        counter.createContext("/", exchange -> {
            // The recorded URI includes the query string, which is all the assertions inspect.
            requests.add(exchange.getRequestURI().toString());
            // Status 200 with length -1 sends no body; close then ends the exchange.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        counter.start();
    }

    @After
    public void stop() {
        // The SDK instance is released after each test, then the server stops with no delay.
        Mediatag.release();
        counter.stop(0);
    }

    @Test
    public void activationAndAnOpenedArticleAreSentByTheWorkerToTheConfiguredCounter() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        MediatagConfiguration configuration = new MediatagConfiguration("cid_test", "tms_test");
        // The root URL ends in "?", and the SDK appends "cid=..." straight after it, as the first
        // assertion checks.
        configuration.setRootUrl("http://" + counter.getAddress().getHostString() + ":"
                + counter.getAddress().getPort() + "/e/msdkev?");

        Mediatag.instance(app).activate(configuration);

        String request = nextRequest();
        assertTrue(request, request.startsWith("/e/msdkev?cid=cid_test&tms=tms_test&"));
        assertTrue(request, request.contains("&typ=2&sid="));
        assertTrue(request, request.contains("&appn=" + app.getPackageName()));
        // Contact types go out as enum ordinals, so reordering ContactTypes changes the value
        // sent. Activation is sent as UNDEFINED.
        assertTrue(request, request.contains("&type=" + MediatagEvent.ContactTypes.UNDEFINED.ordinal() + "&tsu="));
        // The tsc parameter comes last and holds only digits.
        assertTrue(request, request.matches(".*&tsc=\\d+$"));

        // An opened article goes out next, through the wrapper the app gets from its Koin module,
        // as a text contact.
        DorraraSdkWrapper wrapper = KoinApplication.Companion.init().modules(DorraraModule.getModule())
                .getKoin().get(JvmClassMappingKt.getKotlinClass(DorraraSdkWrapper.class), null, null);
        wrapper.sendArticleOpened("20240101-123", "https://news.example/a.html");
        request = nextRequest();
        assertTrue(request, request.contains("&type=" + MediatagEvent.ContactTypes.TEXT.ordinal()
                + "&idc=0&idlc=20240101-123&"));
        assertTrue(request, request.contains("&urlc=https%3A%2F%2Fnews.example%2Fa.html&tsu="));
    }

    private String nextRequest() throws InterruptedException {
        String request = null;
        // Up to 200 rounds of 50 ms, about 10 s in all. Each round idles the main looper first, so
        // work posted there can run before the queue is polled.
        for (int i = 0; i < 200 && request == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            request = requests.poll(50, TimeUnit.MILLISECONDS);
        }
        // Only a null after every round fails, with a message naming the cause.
        assertNotNull("no request reached the counter", request);
        return request;
    }
}
