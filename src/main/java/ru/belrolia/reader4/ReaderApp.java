/*
 * Sets up the application process. It publishes the instance statically and, only in the main
 * process, runs a fixed startup sequence: security provider, DI, the native engine, the image
 * loader, upgrade tasks, handshake migration, event bus, callbacks, push, map paths, locale, VK
 * and the service locator. The process lifecycle keeps isInForeground up to date. A
 * BackgroundChanged event for coming to the foreground schedules a handshake refresh and logs an
 * analytics event built from stored settings. It also derives thread-pool sizes from the core
 * count for getBackgroundExecutor.
 */
package ru.belrolia.reader4;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.AnalyticsEvent;
import com.Analytics;
import de.greenrobot.event.EventBus;
import com.AppLifecycleCallbacks;
import com.AppLifecycleObserver;
import com.AuthStore;
import com.ContextUtils;
import com.EditionLocale;
import com.ErrorLogger;
import com.EventBusSetup;
import com.ExecutorFactory;
import com.HandshakeManager;
import com.JsonUtils;
import com.OneSignalSdk;
import com.PositionListener;
import com.ProcessNameResolver;
import com.ServiceLocator;
import com.UpgradeTaskOne;
import com.UpgradeTaskTwo;

import java.io.File;
import java.net.HttpURLConnection;
import java.security.Security;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import org.conscrypt.Conscrypt;
import org.osmdroid.config.IConfigurationProvider;

import ru.belrolia.reader4.data.hs.Handshake;
import ru.belrolia.reader4.event.BackgroundChanged;
import ru.belrolia.reader5.constant.OneSignalConst;
import ru.belrolia.reader5.util.KoinStarter;
import ru.belrolia.reader5.util.NotificationOpenedHandlerProcessor;
import ru.belrolia.reader5.util.VkSdkWrapper;
import ru.belrolia.widget.WidgetApp;

public class ReaderApp extends WidgetApp implements AppLifecycleObserver {

    /**
     * Bound to the main looper in the constructor, so anything posted to it runs on the UI thread.
     */
    public final Handler mainHandler2;

    /**
     * For example, 4 processors give a corePoolSize of 5 and a maxPoolSize of 10.
     */
    public static final int processorCount = Runtime.getRuntime().availableProcessors();
    public static final int corePoolSize = processorCount + 1;
    public static final int maxPoolSize = processorCount * 2 + 2;

    /**
     * Null until onCreate assigns it, so every static accessor below returns null before then.
     */
    public static ReaderApp instance2;

    public ReaderApp() {
        this.upgradeTasks = new ArrayList<>();
        this.mainHandler2 = new Handler(Looper.getMainLooper());
    }

    public static ReaderApp getInstance2() {
        return instance2;
    }

    public static ReaderApp getInstance() {
        return instance2;
    }

    /** The application, under the names the loaders and the image code reach it by. */
    public static ReaderApp getAppContext() {
        return instance2;
    }

    public static ReaderApp getContext() {
        return instance2;
    }

    /**
     * Written only by the ON_START and ON_STOP callbacks, which are registered in the main process
     * alone.
     */
    public boolean isInForeground;

    public static int getCorePoolSize() {
        return corePoolSize;
    }

    /**
     * Filled by runUpgradeTasks only when the stored version differs from the installed one.
     */
    public final ArrayList<PositionListener> upgradeTasks;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first, because ApiEngineHelper's constructor and later startup steps fetch the
        // context through getInstance2.
        ReaderApp.instance2 = this;
        // Processes other than the main one stop after setting the instance and run none of the
        // setup below.
        if (ProcessNameResolver.instance.isMainProcess(this)) {
            ContextUtils.initialize(this);
        }

        if (ProcessNameResolver.instance.isMainProcess(this)) {

            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
            // Position 1 makes Conscrypt the most preferred security provider for every later TLS
            // and crypto lookup.
            Security.insertProviderAt(Conscrypt.newProvider(), 1);
            KoinStarter.Companion.doStartKoin();
            // A static switch, so it applies to HttpURLConnection instances created afterwards.
            if (!HttpURLConnection.getFollowRedirects()) {
                HttpURLConnection.setFollowRedirects(true);
            }

            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

            // Touch the engine so that its native part is loaded and initialized
            ApiEngineHelper.getInstance();

            // The image loader's configuration; every list and article image goes through it.
            try {
                ru.belrolia.reader5.util.imageloader.ImageLoaderHelper.Companion.getInstance().init(this);
            } catch (java.security.KeyManagementException e) {
                ErrorLogger.logError(e);
            }

            // Runs after the engine is touched above, because both this and migrateHandshake read
            // and write through ApiEngineHelper.
            runUpgradeTasks();

            migrateHandshake();

            // greenrobot EventBus rejects registering the same subscriber twice. EventBusSetup
            // therefore only runs together with the first registration.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
                EventBusSetup.initialize();
            }
            final AppLifecycleCallbacks applicationCallbacks = new AppLifecycleCallbacks();
            registerActivityLifecycleCallbacks(applicationCallbacks);
            registerComponentCallbacks(applicationCallbacks);

            final OneSignalSdk oneSignal = OneSignalSdk.INSTANCE;
            oneSignal.setLogLevelNoneNone();
            oneSignal.disableGMSMissingPrompt(true);
            oneSignal.initWithContext(ReaderApp.getInstance2(), OneSignalConst.INSTANCE.getApiKey());
            oneSignal.setLocationShared(false);
            oneSignal.setNotificationOpenedHandlerProcessor(new NotificationOpenedHandlerProcessor());
            // Any failure while setting the map paths is only logged, so startup continues. The
            // tile cache ends up in the "tile" folder under cacheDir/osmdroid.
            try {
                final IConfigurationProvider configuration = org.osmdroid.config.Configuration.getInstance();
                configuration.setOsmdroidBasePath(new File(getCacheDir().getAbsolutePath(), "osmdroid"));
                configuration.setOsmdroidTileCache(new File(configuration.getOsmdroidBasePath().getAbsolutePath(), "tile"));
            } catch (Throwable t) {
                ErrorLogger.logError(t);
            }
            EditionLocale.applySelectedLocale(getBaseContext());
            new VkSdkWrapper()
                    .initVkSdk(getApplicationContext());

            ServiceLocator.
                    getInstance().
                    init(this);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        isInForeground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        isInForeground = false;
    }

    /**
     * EventBus delivers this on the main thread because of the method name. Nothing happens when
     * the event reports the app going into the background.
     */
    public void onEventMainThread(final BackgroundChanged event) {
        if (!event.isInBackground()) {
            HandshakeManager.scheduleHandshakeRefresh();

            final String accessToken = AuthStore.getAccessToken();
            // A null or empty access token counts as "unauthorized".
            final String mUserStatus = accessToken == null || accessToken.isEmpty() ? "unauthorized" : "authorized";
            String mNightTheme = (getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    != Configuration.UI_MODE_NIGHT_YES
                    ? "Disabled"
                    : "Enabled";
            // 1 maps to "List" and 2 to "Card". Any other value, including 0, leaves the parameter
            // out of the event.
            final int intValue = ApiEngineHelper.getInstance().getIntValue("HomeScreenDispalyType", 0);
            String mHomeScreenDispalyType = null;
            if (intValue == 1) {
                mHomeScreenDispalyType = "List";
            } else if (intValue == 2) {
                mHomeScreenDispalyType = "Card";
            }
            final String mFontSize = ApiEngineHelper.getInstance().getStringValue("FontSize", "M");
            final AnalyticsEvent.AnalyticsEventBuilder eventBuilder = new AnalyticsEvent.AnalyticsEventBuilder()
                    .addParam("FontSize", mFontSize)
                    .addParam("UserStatus", mUserStatus)
                    .addParam("NightTheme", mNightTheme);

            // A missing "viewed_articles_key" preference counts as enabled.
            if (getPrefsProvider().prefs().getBoolean("viewed_articles_key", true)) {
                eventBuilder.addParam("StatusRead", "Enabled");
            } else {
                eventBuilder.addParam("StatusRead", "Disabled");
            }
            if (mHomeScreenDispalyType != null) {
                eventBuilder.addParam("HomeScreenDispalyType", mHomeScreenDispalyType);
            }

            Analytics.getInstance().logEvent(ReaderApp.getInstance2(), "AppBecomeActive", eventBuilder.build());
        }
    }

    /**
     * Moves the raw handshake JSON from "new_hs" to another key. An empty or missing value does
     * nothing.
     */
    public void migrateHandshake() {
        String handshake = ApiEngineHelper.getInstance().getStringValue("new_hs", "");
        if (!TextUtils.isEmpty(handshake)) {
            Handshake hs = null;
            try {
                hs = JsonUtils.fromJson(handshake, Handshake.class);
            } catch (Exception e) {
                ApiEngineHelper.getInstance().removeStringValue("new_hs");
                ApiEngineHelper.getInstance().commitStringDutyValues();
                return;
            }
            if (hs != null) {

                if (!TextUtils.isEmpty(handshake)) {
                    // The raw string, not the parsed object, is stored under this numeric key.
                    // "new_hs" is then removed, and each change is committed.
                    ApiEngineHelper.getInstance().putStringValue(String.valueOf(-1437692969), handshake);
                    ApiEngineHelper.getInstance().commitStringDutyValues();
                }
                ApiEngineHelper.getInstance().removeStringValue("new_hs");
                ApiEngineHelper.getInstance().commitStringDutyValues();
            }
        }
    }

    public void runUpgradeTasks() {
        int versionCode = 0;
        try {
            // If the package lookup fails, versionCode stays 0.
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        final int lastVersion = ApiEngineHelper.getInstance().getIntValue("LAST_VERSION_APP", -1);

        // On a first run the stored -1 never matches, so each task gets (-1, installed). A stored
        // 120 with 121 installed gives (120, 121). Matching versions run nothing.
        if (lastVersion != versionCode) {
            upgradeTasks.add(new UpgradeTaskOne());
            upgradeTasks.add(new UpgradeTaskTwo());

            for (PositionListener task : upgradeTasks) {
                if (task != null) {
                    task.onPositionChanged(lastVersion, versionCode);
                }
            }
        }
    }

    /**
     * The name gets a trailing dash, so "io" is passed as "io-". The pool arguments are
     * maxPoolSize and 1.
     */
    public Executor getBackgroundExecutor(String executorName) {
        return ExecutorFactory.INSTANCE.createExecutor(maxPoolSize, 1, executorName + "-");
    }
}
