/*
 * Coordinates loading of identifiers and advertising info for an ad request, using one set of
 * collaborators built in the constructor. sendIdentifiers moves work onto the executor, which
 * stores any given AdInfo and starts the context loader with a PendingLoadTask. The static helpers
 * let that task and the other task classes, which receive this loader, start later stages, log
 * them through the EventTimer and read the shared collaborators. startLoading clears listeners and
 * cancels pending work from an earlier load.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.NonNullMarker;
import com.NullableMarker;

import java.util.concurrent.Executor;

public class IdentifierLoader {

    public interface LoadCallback {
        void onSuccess(@NonNullMarker TwoSlotPlayerHolder identifierStorage, @NonNullMarker CreativeInfo creativeInfo);

        void onError(@NonNullMarker AdError error);
    }

    @NonNullMarker
    private final Executor executor;

    @NonNullMarker
    private final Context appContext;

    @NonNullMarker
    private final AdvertisingInfoProvider advertisingInfoProvider;

    @NonNullMarker
    private final EventDispatcher identifierProvider;

    @NonNullMarker
    private final TwoSlotPlayerHolder playerHolder;

    @NonNullMarker
    private final ContextLoader contextLoader;

    @NonNullMarker
    private final PreferencesStore settingsProvider;

    @NonNullMarker
    private final RequestBuilder requestBuilder;

    @NonNullMarker
    private final AvailabilityChecker2 parameterBuilder;

    @NonNullMarker
    private final EventTimer eventLogger;

    @NonNullMarker
    private final EmptyAdsStub reportSender;

    @NonNullMarker
    private final ConfigProvider configProvider;

    /**
     * The loader keeps only the application context, while the collaborators built here receive
     * the context as passed. RequestBuilder gets the same TwoSlotPlayerHolder and
     * AdvertisingInfoProvider this loader holds, and EventDispatcher wraps that same provider, so
     * AdInfo stored by sendIdentifiers is what they all see.
     */
    public IdentifierLoader(@NonNullMarker Context context, @NonNullMarker Executor executor, @NonNullMarker EventTimer eventLogger) {
        this.appContext = context.getApplicationContext();
        this.executor = executor;
        this.eventLogger = eventLogger;
        playerHolder = new TwoSlotPlayerHolder();
        advertisingInfoProvider = new AdvertisingInfoProvider(context);
        identifierProvider = new EventDispatcher(advertisingInfoProvider);
        contextLoader = new ContextLoader(context);
        settingsProvider = new PreferencesStore();
        requestBuilder = new RequestBuilder(context, playerHolder, advertisingInfoProvider);
        parameterBuilder = new AvailabilityChecker2();
        reportSender = new EmptyAdsStub();
        configProvider = new ConfigProvider(context);
    }

    /**
     * Clears state left by an earlier load: drops every listener on the dispatcher, cancels the
     * context loader and the request builder, and resets stored preferences with the application
     * context.
     */
    public void startLoading() {
        identifierProvider.removeAllListeners();
        contextLoader.cancel();
        settingsProvider.reset(appContext);
        requestBuilder.cancel();
    }

    public void sendIdentifiers(@NullableMarker final AdInfo adInfo, @NonNullMarker final LoadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A null AdInfo keeps whatever the provider already holds.
                if (adInfo != null) {
                    advertisingInfoProvider.setAdInfo(adInfo);
                }
                requestPendingLoad(IdentifierLoader.this, callback);
            }
        });
    }

    /**
     * Static so the task classes, which receive the loader as a parameter, can trigger the next
     * stage.
     */
    public static void requestPendingLoad(IdentifierLoader parent, @NonNullMarker final LoadCallback callback) {
        parent.contextLoader.start(new PendingLoadTask(parent, callback));
    }

    public static void loadIdentifiers(IdentifierLoader parent, @NonNullMarker LoadCallback callback) {
        // The IDENTIFIERS_LOADING stage is started on the timer before the listener is registered,
        // so it is already running when any dispatcher callback arrives.
        parent.eventLogger.start(LoadStatus.IDENTIFIERS_LOADING);
        parent.identifierProvider.addListener(new IdentifierLoadTask(parent, callback));
    }

    public static void loadAdvertisingInfo(IdentifierLoader parent, @NonNullMarker LoadCallback callback) {
        // Same pattern as loadIdentifiers, but the task runs on the shared executor instead of
        // waiting for a dispatcher event.
        parent.eventLogger.start(LoadStatus.ADVERTISING_INFO_LOADING);
        parent.executor.execute(new AdvertisingInfoLoadTask(parent, callback));
    }

    public static void loadCachedIdentifiers(IdentifierLoader parent, @NonNullMarker LoadCallback callback) {
        parent.executor.execute(new AdLoadRunnable(parent, callback));
    }

    public static void refreshIdentifiers(IdentifierLoader parent) {
        parent.executor.execute(new ListenerNotifier(parent));
    }

    /**
     * These accessors expose the constructor-built collaborators to the task classes; the fields
     * are final, so each returns the same instance for the loader's lifetime.
     */
    public static AdvertisingInfoProvider getAdvertisingInfoProvider(IdentifierLoader parent) {
        return parent.advertisingInfoProvider;
    }

    public static EmptyAdsStub getReportSender(IdentifierLoader parent) {
        return parent.reportSender;
    }

    public static RequestBuilder getRequestBuilder(IdentifierLoader parent) {
        return parent.requestBuilder;
    }

    public static ConfigProvider getConfigProvider(IdentifierLoader parent) {
        return parent.configProvider;
    }

    public static EventTimer getEventLogger(IdentifierLoader parent) {
        return parent.eventLogger;
    }

    public static Context getAppContext(IdentifierLoader parent) {
        return parent.appContext;
    }

    public static TwoSlotPlayerHolder getPlayerHolder(IdentifierLoader parent) {
        return parent.playerHolder;
    }

    public static PreferencesStore getSettingsProvider(IdentifierLoader parent) {
        return parent.settingsProvider;
    }

    public static AvailabilityChecker2 getParameterBuilder(IdentifierLoader parent) {
        return parent.parameterBuilder;
    }

}
