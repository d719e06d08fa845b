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

import androidx.annotation.NonNull;
import com.NullableMarker;

import java.util.concurrent.Executor;

public class IdentifierLoader {

    public interface LoadCallback {
        void onSuccess(@NonNull TwoSlotPlayerHolder identifierStorage, @NonNull CreativeInfo creativeInfo);

        void onError(@NonNull AdError error);
    }

    @NonNull
    private final Executor executor;

    @NonNull
    private final Context appContext;

    @NonNull
    private final AdvertisingInfoProvider advertisingInfoProvider;

    @NonNull
    private final EventDispatcher identifierProvider;

    @NonNull
    private final TwoSlotPlayerHolder playerHolder;

    @NonNull
    private final ContextLoader contextLoader;

    @NonNull
    private final PreferencesStore settingsProvider;

    @NonNull
    private final RequestBuilder requestBuilder;

    @NonNull
    private final AvailabilityChecker2 parameterBuilder;

    @NonNull
    private final EventTimer eventLogger;

    @NonNull
    private final EmptyAdsStub reportSender;

    @NonNull
    private final ConfigProvider configProvider;

    /**
     * The loader keeps only the application context, while the collaborators built here receive
     * the context as passed. RequestBuilder gets the same TwoSlotPlayerHolder and
     * AdvertisingInfoProvider this loader holds, and EventDispatcher wraps that same provider, so
     * AdInfo stored by sendIdentifiers is what they all see.
     */
    public IdentifierLoader(@NonNull Context context, @NonNull Executor executor, @NonNull EventTimer eventLogger) {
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

    public void sendIdentifiers(@NullableMarker final AdInfo adInfo, @NonNull final LoadCallback callback) {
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
    public static void requestPendingLoad(IdentifierLoader parent, @NonNull final LoadCallback callback) {
        parent.contextLoader.start(new PendingLoadTask(parent, callback));
    }

    public static void loadIdentifiers(IdentifierLoader parent, @NonNull LoadCallback callback) {
        // The IDENTIFIERS_LOADING stage is started on the timer before the listener is registered,
        // so it is already running when any dispatcher callback arrives.
        parent.eventLogger.start(LoadStatus.IDENTIFIERS_LOADING);
        parent.identifierProvider.addListener(new IdentifierLoadTask(parent, callback));
    }

    public static void loadAdvertisingInfo(IdentifierLoader parent, @NonNull LoadCallback callback) {
        // Same pattern as loadIdentifiers, but the task runs on the shared executor instead of
        // waiting for a dispatcher event.
        parent.eventLogger.start(LoadStatus.ADVERTISING_INFO_LOADING);
        parent.executor.execute(new AdvertisingInfoLoadTask(parent, callback));
    }

    public static void loadCachedIdentifiers(IdentifierLoader parent, @NonNull LoadCallback callback) {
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
