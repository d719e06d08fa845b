package ru.belrolia.reader4;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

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
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The application as each Robolectric test starts it (robolectric.properties): one JVM runs many
 * tests, each with a new application, so the Koin container and the default event bus that the
 * previous test's app used go first, as a new process starts without them (the bus hands
 * main-thread events over through one handler, marked busy while its message waits: a message
 * still queued when the previous test's main looper was reset would leave it busy for good). Every
 * host but this machine's goes to a closed loopback port, so the start's SDKs (Firebase,
 * Crashlytics, OneSignal) send nothing off it. A start of an activity that nothing on the phone
 * answers fails, as on a device: the app's own screens answer only through the manifest, the
 * phone's own apps (see installPhonesApps) answer the rest. The phone has its ANDROID_ID, which
 * Robolectric leaves unset.
 */
public class TestReaderApp extends ReaderApp {
    @Override
    public void onCreate() {
        GlobalContext.INSTANCE.stopKoin();
        dropDefaultEventBus();
        keepTrafficOnThisMachine();
        org.robolectric.Shadows.shadowOf(this).checkActivities(true);
        installPhonesApps();
        android.provider.Settings.Secure.putString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f1c9a2e7b3d4c60");
        super.onCreate();
    }

    /**
     * What every phone has for the intents the app sends out: the system's chooser and permission
     * dialog, a browser, a media player and the package installer.
     */
    private void installPhonesApps() {
        try {
            IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
            browser.addDataScheme("http");
            browser.addDataScheme("https");
            IntentFilter player = new IntentFilter(Intent.ACTION_VIEW, "audio/*");
            player.addDataType("video/*");
            player.addDataScheme("http");
            player.addDataScheme("https");
            IntentFilter installer = new IntentFilter(Intent.ACTION_VIEW, "application/vnd.android.package-archive");
            installer.addDataScheme("content");
            install("android", "ChooserActivity", new IntentFilter(Intent.ACTION_CHOOSER));
            install(getPackageManager().getPermissionControllerPackageName(), "GrantPermissionsActivity",
                    new IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS));
            install("com.android.browser", "BrowserActivity", browser);
            install("com.android.music", "AudioPreview", player);
            install("com.android.packageinstaller", "InstallStart", installer);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
    }

    private void install(String packageName, String activity, IntentFilter filter) {
        ComponentName name = new ComponentName(packageName, packageName + "." + activity);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ShadowPackageManager packages = org.robolectric.Shadows.shadowOf(getPackageManager());
        packages.addActivityIfNotPresent(name);
        packages.addIntentFilterForActivity(name, filter);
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
