/*
 * Keeps a primary report storage, and an optional file-based one, pointed at the latest
 * ReportState. initialize creates the primary storage once and only updates its state after that.
 * Each state change is stored, registered again with the ConfigRegistry and passed to both
 * storages, and resume and suspend reach whichever storages exist. Every entry point is
 * synchronized on the instance, so state updates and storage creation never interleave.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;

import java.io.File;

public class ReporterStorage2 implements ReportStateListener, StorageFileListener {
    @NonNull3
    private final ConfigRegistry configRegistry;
    @NonNull3
    private final ReportStorageFactory storageFactory;
    @NonNull3
    private final Context appContext;
    @Nullable2
    private ReportStorage primaryStorage;
    @Nullable2
    private ReportStorage fileStorage;
    /**
     * Latest state seen. It is null until initialize or onReportStateChanged runs.
     */
    @Nullable2
    private ReportState config;

    public ReporterStorage2(@NonNull3 final Context appContext) {
        this(
            appContext,
            new ReportStorageFactory(),
            new ConfigRegistry(appContext)
        );
    }

    @VisibleForTesting
    public ReporterStorage2(@NonNull3 final Context appContext,
                            @NonNull3 final ReportStorageFactory storageFactory,
                            @NonNull3 final ConfigRegistry configRegistry) {

        this.appContext = appContext;
        this.storageFactory = storageFactory;
        this.configRegistry = configRegistry;
    }

    public synchronized void initialize(@NonNull3 final ReportState reportState) {
        config = reportState;
        if (primaryStorage == null) {
            primaryStorage = storageFactory.create(appContext, reportState);
        } else {
            primaryStorage.setState(reportState);
        }
        configRegistry.register(reportState, this);
    }

    @Override
    public synchronized void onReportStateChanged(@NonNull3 final ReportState config) {
        this.config = config;
        // Registration is repeated for each new state object.
        configRegistry.register(config, this);
        if (primaryStorage != null) {
            primaryStorage.onStateChanged(config);
        }

        if (fileStorage != null) {
            fileStorage.onStateChanged(config);
        }
    }

    public synchronized void resume() {
        if (primaryStorage != null) {
            primaryStorage.resume();
        }

        if (fileStorage != null) {
            fileStorage.resume();
        }
    }

    public synchronized void suspend() {
        if (primaryStorage != null) {
            primaryStorage.suspend();
        }

        if (fileStorage != null) {
            fileStorage.suspend();
        }
    }

    /**
     * The file storage is created on the first call with the current config, which is still null
     * if no state has arrived yet. Later calls ignore the file argument and only refresh the
     * state.
     */
    @Override
    public synchronized void onStorageFile(@NonNull3 final File removeStorage) {
        if (fileStorage == null) {
            fileStorage = storageFactory.createForFile(appContext, config, removeStorage);
        } else {
            fileStorage.setState(config);
        }
    }
}
