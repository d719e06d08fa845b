package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.DorraraSdk;
import com.ReadStateStore;
import com.ServiceLocator;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;

import net.dorrara.mediatagsdk.Mediatag;
import net.dorrara.mediatagsdk.MediatagEvent;
import net.dorrara.mediatagsdk.app.AppCommonConfig;
import net.dorrara.mediatagsdk.net.MSMeterApi;
import net.dorrara.mediatagsdk.net.MSMeterApiWrapper;
import net.dorrara.mediatagsdk.repo.RepositoryImpl;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import retrofit2.Retrofit;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.TestReaderApp;
import ru.belrolia.reader5.fragment.ListOfArticlesFragment;

/**
 * Analytics as the app runs it: an article opened from the feed reports its Firebase Analytics
 * events (the feed's tap, then the article screen's reading depth), read through the SDK's own
 * event listener; the audience-measurement SDK, activated by the app's start, runs its worker,
 * which builds the counter's request (the SDK's counter host is fixed, so its request is recorded
 * here, not sent).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", application = AnalyticsEventsTest.NewProcessApp.class)
public class AnalyticsEventsTest {

    private static final long TIMEOUT_MS = 20_000;

    /** The audience-measurement requests the SDK's worker built, in order. */
    private static final BlockingQueue<String> COUNTER = new LinkedBlockingQueue<>();

    @Rule
    public final ServerForTests server = new ServerForTests();

    /**
     * The app as Android starts its process: normal permissions granted at install, the manifest's
     * providers (WorkManager's initializer among them) created before Application.onCreate. One JVM
     * runs many tests, so the SDK singletons and the in-memory read marks an earlier test's app left
     * behind are cleared first, as a new process has none; the audience-measurement SDK's network
     * client is one that records.
     */
    public static class NewProcessApp extends TestReaderApp {
        @Override
        public void onCreate() {
            try {
                LaunchDriver.freshWorkManager(this);
                LaunchDriver.clearStatic(Mediatag.class, "instance");
                for (java.lang.reflect.Field memory : ReadStateStore.class.getDeclaredFields()) {
                    if (Set.class.isAssignableFrom(memory.getType())) {
                        ((Set<?>) staticValue(ReadStateStore.class, memory.getName())).clear();
                    }
                }
                RepositoryImpl.release();
                RepositoryImpl.instance(new MSMeterApiWrapper(recordingCounter()));
                Shadows.shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
                if (ReaderApp.instance2 != null) {
                    // an earlier app in this JVM started, and ServiceLocator keeps the wrapper it
                    // resolved then, past its once-only init: a new process has a new one
                    DorraraSdk sdk = (DorraraSdk) ServiceLocator.getInstance();
                    sdk.initialized = false;
                    sdk.initFailed = false;
                }
                LaunchDriver.createProviders();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    @After
    public void endProcess() {
        LaunchDriver.destroyAll();
        // the process ends: the SDK's singletons go with it
        Mediatag.release();
        COUNTER.clear();
    }

    @Test
    public void openingAnArticleFromTheFeedReportsItsEvents() throws Exception {
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        AppMeasurementSdk.OnEventListener listener = (origin, name, params, time) -> {
            if ("app".equals(origin)) events.add(name + " " + appParams(params));
        };
        AppMeasurementSdk measurement = AppMeasurementSdk.getInstance(LaunchDriver.app());
        measurement.registerOnMeasurementEventListener(listener);
        try {
            FragmentActivity main = LaunchDriver.openMainScreen(TIMEOUT_MS);
            ListOfArticlesFragment list = FeedLists.mainList(main);
            JsonObject first = server.json("/articles?issuer=rian&lists=main").getAsJsonArray("articles").get(1).getAsJsonObject();
            String id = first.get("id").getAsString().toLowerCase(Locale.getDefault());
            String title = first.get("title").getAsString();
            assertTrue(LaunchDriver.runUntil(() -> FeedLists.titles(list).contains(title), TIMEOUT_MS));
            int before = events.size();

            FeedLists.holderAt(list, FeedLists.positionOf(list, title)).itemView.performClick();
            Intent open = LaunchDriver.nextStartedActivity(TIMEOUT_MS);
            assertNotNull("the tap opened nothing", open);
            LaunchDriver.runUntil(() -> opening(events, before).size() >= 2, TIMEOUT_MS);
            assertEquals(List.of("ArticleOpen {ArticleID=" + id + "}", "ScreenView {ArticleOpen=" + id + "}"),
                    opening(events, before));

            // the article screen reports how far its body has been shown, as the rows bind
            // (the pager's next-article placeholder animates forever: frames come only when let)
            ShadowChoreographer.setPaused(true);
            LaunchDriver.start(open);
            String[] depth = new String[1];
            assertTrue("no reading depth reported", LaunchDriver.runUntil(() -> {
                synchronized (events) {
                    events.stream().filter(e -> e.startsWith("ArticleScreen ")).findFirst().ifPresent(e -> depth[0] = e);
                }
                return depth[0] != null;
            }, TIMEOUT_MS));
            assertTrue(depth[0], depth[0].matches("ArticleScreen \\{ArticleScreenDeepView=(15|30|60|100)}"));
        } finally {
            measurement.unregisterOnMeasurementEventListener(listener);
        }
    }

    @Test
    public void theAppsStartRunsTheMeasurementWorkerWhichBuildsTheCountersRequest() throws Exception {
        // the app's start activated the SDK: its info worker runs, then its send worker builds the
        // first contact tag on the SDK's fixed counter address with the app's project
        assertTrue("no request built", LaunchDriver.runUntil(() -> !COUNTER.isEmpty(), TIMEOUT_MS));
        String request = COUNTER.poll();
        DorraraSdk sdk = (DorraraSdk) ServiceLocator.getInstance();
        assertTrue(request, request.startsWith(AppCommonConfig.instance().getRootUrl()
                + "cid=" + sdk.projectId + "&tms=" + sdk.projectKey + "&"));
        assertTrue(request, request.contains("&appn=" + LaunchDriver.app().getPackageName() + "&type="
                + MediatagEvent.ContactTypes.UNDEFINED.ordinal() + "&tsu="));
    }

    /** The article-opening events among those reported since the given count. */
    private static List<String> opening(List<String> events, int since) {
        synchronized (events) {
            return events.subList(since, events.size()).stream()
                    .filter(e -> e.startsWith("ArticleOpen ") || e.startsWith("ScreenView ")).collect(Collectors.toList());
        }
    }

    /** The event's own parameters, without those the SDK adds (named with a leading _). */
    private static TreeMap<String, Object> appParams(Bundle params) {
        TreeMap<String, Object> own = new TreeMap<>();
        for (String key : params.keySet()) {
            if (!key.startsWith("_")) own.put(key, params.get(key));
        }
        return own;
    }

    /** The SDK's counter client, recording each request and answering it itself with 200. */
    private static MSMeterApi recordingCounter() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            COUNTER.add(chain.request().url().toString());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK").body(ResponseBody.create(null, "")).build();
        }).build();
        return new Retrofit.Builder().baseUrl("http://127.0.0.1/").client(client).build().create(MSMeterApi.class);
    }

    private static Object staticValue(Class<?> owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
