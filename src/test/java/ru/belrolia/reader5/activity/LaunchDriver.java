package ru.belrolia.reader5.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the app under Robolectric as a phone would: starts the launcher activity from the
 * launcher intent (a tap on the icon), lets the main thread and the app's background work run,
 * and follows the activities the app starts.
 */
final class LaunchDriver {

    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    /** The application whose manifest providers were created (each test has its own). */
    private static Application providersCreatedFor;

    private LaunchDriver() {
    }

    static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** The intent the launcher sends for a tap on the app's icon. */
    static Intent launcherIntent() {
        Application app = app();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        return intent;
    }

    /**
     * Creates the manifest's content providers as the Android host does when the process starts
     * (Robolectric does not): highest initOrder first, each attached to its manifest entry.
     * Firebase starts from its FirebaseInitProvider this way, androidx.startup from its own.
     */
    static void createProviders() throws ClassNotFoundException {
        Application app = app();
        if (providersCreatedFor == app) {
            return;
        }
        providersCreatedFor = app;
        ProviderInfo[] providers;
        try {
            providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (providers == null) {
            return;
        }
        ProviderInfo[] ordered = providers.clone();
        Arrays.sort(ordered, Comparator.comparingInt((ProviderInfo p) -> p.initOrder).reversed());
        for (ProviderInfo info : ordered) {
            @SuppressWarnings("unchecked")
            Class<? extends ContentProvider> cls = (Class<? extends ContentProvider>) Class.forName(info.name);
            Robolectric.buildContentProvider(cls).create(info);
        }
    }

    /**
     * WorkManager and androidx.startup keep their instances in statics, which outlive the application
     * of an earlier test in this JVM; as in a new process, the manifest's initializer starts WorkManager
     * for this app, in the app's process.
     */
    static void freshWorkManager(Application app) throws ReflectiveOperationException {
        clearStatic(androidx.work.impl.WorkManagerImpl.class, "sDefaultInstance");
        clearStatic(androidx.work.impl.WorkManagerImpl.class, "sDelegatedInstance");
        clearStatic(androidx.startup.AppInitializer.class, "sInstance");
        org.robolectric.shadows.ShadowApplication.setProcessName(app.getPackageName());
        app.getApplicationInfo().processName = app.getPackageName();
    }

    /** Empties a static field, as a new process starts without it. */
    static void clearStatic(Class<?> owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        createProviders();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        STARTED.add(controller);
        return controller.setup();
    }

    /** The controller that started this activity here, to pause and resume it as the host does. */
    static ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : STARTED) {
            if (controller.get() == activity) return controller;
        }
        throw new IllegalArgumentException(activity + " was not started here");
    }

    /** Destroys the activities started here, so none of them stays subscribed to the event bus. */
    static void destroyAll() {
        for (ActivityController<? extends Activity> controller : STARTED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished or destroyed by the app itself
            }
        }
        STARTED.clear();
    }

    /** Lets the main thread run (its clock moves on by step) until the condition holds. */
    static boolean runUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** The next activity the app started, waiting for it up to the timeout; null if none. */
    /** The app started from its launcher intent, through the splash, on its main screen. */
    static androidx.fragment.app.FragmentActivity openMainScreen(long timeoutMs) throws Exception {
        start(launcherIntent());
        Intent next = nextStartedActivity(timeoutMs);
        org.junit.Assert.assertNotNull("the splash opened nothing", next);
        androidx.fragment.app.FragmentActivity main = (androidx.fragment.app.FragmentActivity) start(next).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return main;
    }

    static Intent nextStartedActivity(long timeoutMs) throws InterruptedException {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }

    static void savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
