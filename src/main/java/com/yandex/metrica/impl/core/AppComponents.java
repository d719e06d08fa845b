/*
 * Holds one shared set of app-wide components, created lazily on first access. The default path
 * builds DeviceInfo, StorageComponent and Environment, then wires the rest from them:
 * NetworkComponent gets the device info, Dispatcher gets the storage and the environment's config,
 * and ComponentLogger gets the storage, so they all share those instances.
 */
package com.yandex.metrica.impl.core;

import android.annotation.SuppressLint;

import androidx.annotation.VisibleForTesting;

import androidx.annotation.NonNull;

public class AppComponents {
    @NonNull
    private final DeviceInfo deviceInfo;
    @NonNull
    private final Dispatcher dispatcher;
    @NonNull
    private final StorageComponent storage;
    @NonNull
    private final ComponentLogger logger;
    @NonNull
    private final ComponentCache cache;
    @NonNull
    private final Environment environment;
    @NonNull
    private final NetworkComponent network;

    @SuppressLint({"StaticFieldLeak"})
    private static volatile AppComponents instance;

    private AppComponents() {
        this(new DeviceInfo(), new StorageComponent(), new Environment());
    }

    @VisibleForTesting
    public AppComponents(@NonNull DeviceInfo deviceInfo, @NonNull ComponentCache cache, @NonNull Environment environment, @NonNull NetworkComponent network, @NonNull StorageComponent storage, @NonNull Dispatcher dispatcher, @NonNull ComponentLogger logger) {
        this.deviceInfo = deviceInfo;
        this.cache = cache;
        this.environment = environment;
        this.network = network;
        this.storage = storage;
        this.dispatcher = dispatcher;
        this.logger = logger;
    }

    private AppComponents(@NonNull DeviceInfo deviceInfo, @NonNull StorageComponent storage, @NonNull Environment environment) {
        this(deviceInfo, new ComponentCache(), environment,
                new NetworkComponent(deviceInfo),
                storage,
                new Dispatcher(storage, environment.getConfig()),
                new ComponentLogger(storage)
        );
    }

    public static AppComponents getInstance() {
        // Calling initInstance first means getInstance never returns null.
        initInstance();
        return instance;
    }

    public static void initInstance() {
        // The unsynchronized check avoids locking once the instance exists; the second check
        // inside the lock keeps two racing threads from both constructing it.
        if (instance == null) {
            synchronized (AppComponents.class) {
                if (instance == null) {
                    instance = new AppComponents();
                }
            }
        }
    }

    @NonNull
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @NonNull
    public Environment getEnvironment() {
        return environment;
    }

    @NonNull
    public StorageComponent getStorage() {
        return storage;
    }

    @NonNull
    public ComponentLogger getLogger() {
        return logger;
    }

    @NonNull
    public ComponentCache getCache() {
        return cache;
    }

    @NonNull
    public DeviceInfoProvider getDeviceInfoProvider() {
        // Returns the same DeviceInfo object as getDeviceInfo, seen through its DeviceInfoProvider
        // type.
        return deviceInfo;
    }

    @NonNull
    public NetworkComponent getNetwork() {
        return network;
    }

    @NonNull
    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    @NonNull
    public EnvironmentConfig getConfig() {
        // Reads the config from the environment on every call, whereas the Dispatcher received it
        // once when it was built.
        return environment.getConfig();
    }
}
