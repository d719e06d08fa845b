/*
 * Lazily creates and caches one primary and one secondary component, choosing fallback versions
 * when EnvironmentChecker does not report the context as supported. All methods are synchronized
 * on the factory, so concurrent first calls create each component only once.
 * Creates file storage, connection and byte stream objects with new on every call.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;

import java.io.File;

public class ComponentFactory {

    @NonNull3
    private final EnvironmentChecker environmentChecker;
    @Nullable2
    private ServiceContainer primaryComponent;
    @Nullable2
    private SecondaryComponent secondaryComponent;

    private Boolean fallbackEnabled;

    public ComponentFactory() {
        this(new EnvironmentChecker());
    }

    @VisibleForTesting
    public ComponentFactory(@NonNull3 final EnvironmentChecker environmentChecker) {
        this.environmentChecker = environmentChecker;
    }

    public synchronized ServiceContainer getPrimaryComponent(@NonNull3 final Context context,
                                                             @NonNull3 final ProviderConfig config) {
        // Created only on the first call; later calls return the cached instance and ignore their
        // context and config arguments.
        if (primaryComponent == null) {
            if (shouldUseFallback(context)) {
                primaryComponent = new FallbackPrimaryComponent(config);
            } else {
                primaryComponent = new PrimaryComponentImpl(context, config);
            }
        }
        return primaryComponent;
    }

    public synchronized SecondaryComponent getSecondaryComponent(@NonNull3 final Context context,
                                                                 @NonNull3 final ServiceContainer primaryBridge) {
        // primaryBridge is used only by the call that creates the component; bridges passed later
        // are ignored.
        if (secondaryComponent == null) {
            if (shouldUseFallback(context)) {
                secondaryComponent = new FallbackSecondaryComponent();
            } else {
                secondaryComponent = new SecondaryComponentImpl(context, primaryBridge);
            }
        }
        return secondaryComponent;
    }

    private synchronized boolean shouldUseFallback(@NonNull3 final Context context) {
        // Decided once from the first context passed to either getter and then cached, so both
        // components always agree on whether fallback is used.
        if (fallbackEnabled == null) {
            fallbackEnabled = !environmentChecker.isSupported(context);
        }
        return fallbackEnabled;
    }

    public FileStorage createFileStorage(@NonNull3 final File file, @NonNull3 final IntentCallback<File> completionCallback) {
        return new FileStorage(file, completionCallback);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @NonNull3
    public ByteStream createByteStream(@NonNull3 Connection connection) {
        // Reads through a StreamSource built over the given connection. The annotation limits this
        // method to Lollipop and later.
        return new ByteStream(
                new StreamSource(connection)
        );
    }

    public Connection createConnection(@NonNull3 Context context, @NonNull3 ConnectionParams config) {
        return new Connection(context, config);
    }
}
