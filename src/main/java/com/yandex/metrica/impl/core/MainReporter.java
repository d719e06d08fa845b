/*
 * Main reporter that wires its collaborators from ReporterComponents on construction. It registers
 * a regular-event handler, builds a session handler, creates a crash file store fed by a directory
 * watcher, and starts a referrer handler with the startup state. Config and startup updates go to
 * the base class first, then to the attribution storage and the referrer handler. startSession
 * attaches the session handler to the identity manager, so identity changes reach it only after
 * that call.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import androidx.annotation.NonNull;
import com.yandex.metrica.CounterConfiguration;

import java.io.File;

public class MainReporter extends ConfigHolder implements Toggleable, Resumable {

    @NonNull
    private final CrashListener<File> fileStore;

    @NonNull
    private final VisibilityController referrerHandler;

    @NonNull
    private final IdentityObserver sessionHandler;

    @NonNull
    private final IdentityManager storageProvider;

    @NonNull
    private final ReportStorage attributionSource;

    /**
     * Builds ReporterComponents from the service locator's shared executor, common components and
     * database, plus an identifier derived from the context and the identifier id, then delegates
     * to the full constructor.
     */
    public MainReporter(@NonNull Context context,
                        @NonNull ReportState state,
                        @NonNull IdentifierProvider identifiers,
                        @NonNull ReportRequest.ReportRequestParams startupParams,
                        @NonNull IdentityManager storageProvider,
                        @NonNull ReportStorage attributionSource,
                        @NonNull BaseFactory baseFactory) {
        this(context, identifiers, state, startupParams,
                new ConfigHolder.ComponentFactory(),
                new SessionTimeProvider(), new DirectoryProvider(),
                new ReporterComponents(context, identifiers,
                        startupParams, baseFactory, state, new ReportStorageAdapter(attributionSource),
                        ServiceLocator.getInstance().getCommonComponents().getExecutor(),
                        CollectionUtils.buildIdentifier(context, identifiers.getId()),
                        ServiceLocator.getInstance().getCommonComponents(),
                        ServiceLocator.getInstance().getDatabase()
                ), storageProvider, attributionSource
        );
    }

    @Override
    public boolean isEnabled() {
        return getReporter().isActive();
    }

    @Override
    @NonNull
    public CounterConfiguration.b getCounterType() {
        return CounterConfiguration.b.MAIN;
    }

    /**
     * Synchronized so a config and its attribution update apply together; the base state is
     * updated before the sessions auto-tracking flag reaches attributionSource.
     */
    @Override
    public synchronized void applyConfig(@NonNull ReportRequest.ReportRequestParams params) {
        super.applyConfig(params);
        attributionSource.updateAttribution(params.sessionsAutoTracking);
    }

    /**
     * The base class sees the new startup state before the referrer handler reacts to it.
     */
    @Override
    public void applyStartup(@NonNull ReportState startup) {
        super.applyStartup(startup);
        referrerHandler.onStateChanged(startup);
    }

    @Override
    public void resume() {
        getReporter().resumeSession();
    }

    @VisibleForTesting
    public MainReporter(@NonNull Context context,
                        @NonNull IdentifierProvider identifiers, @NonNull ReportState state,
                        @NonNull ReportRequest.ReportRequestParams startupParams,
                        @NonNull ConfigHolder.ComponentFactory factory, @NonNull SessionTimeProvider timeProvider,
                        @NonNull DirectoryProvider dirProvider, @NonNull ReporterComponents impl,
                        @NonNull IdentityManager storageProvider,
                        @NonNull ReportStorage attributionSource) {
        super(context, identifiers, factory, timeProvider, impl);
        this.storageProvider = storageProvider;
        EventProvider eventProvider = getEventProvider();
        eventProvider.registerHandler(EventType.EVENT_TYPE_REGULAR, new RegularEventHandler(eventProvider.getDataSource()));

        sessionHandler = impl.createSessionHandler(this);
        this.attributionSource = attributionSource;

        // The file store gets a locker bound to this reporter and the reporter it writes through.
        // Its onComplete runs before the directory watcher starts, so it has run before any file
        // can be delivered.
        this.fileStore = impl.createFileStore(impl.getFileManager(), impl.createFileLocker(this), getReporter());

        // Files found by the watcher go through dispatchFile to onFileReceived, which passes each
        // one to the file store's onCrash.
        final IntentCallback<File> onFile = new IntentCallback<File>() {
            @Override
            public void onFileReceived(@NonNull File file) {
                dispatchFile(MainReporter.this, file);
            }
        };
        fileStore.onComplete();
        impl.createDirectoryWatcher(dirProvider, onFile).start();

        // Created after the other fields are set, then told the app started, along with the
        // anrMonitoring flag from the startup params.
        referrerHandler = impl.createReferrerHandler(this);
        referrerHandler.onAppStarted(state, startupParams.anrMonitoring);
    }

    @Override
    public void startSession() {
        storageProvider.addListener(sessionHandler);
    }

    private static void dispatchFile(MainReporter main, File file) {
        main.onFileReceived(file);
    }

    private void onFileReceived(@NonNull File file) {
        fileStore.onCrash(file);
    }

    /**
     * Turns each identity change into a send-referrer event whose value is the new identifier and
     * reports it through this reporter; the channel type is not used.
     */
    public class ReferrerListener implements IdentityManager.IdentityListener {
        public ReferrerListener() {
        }

        @Override
        public void onChanged(@NonNull IdentityInfo identityInfo, @NonNull ChannelType channelType) {
            ReportEvent event = new ReportEvent()
                    .setValue(identityInfo.getIdentifier())
                    .setType(EventType.EVENT_TYPE_SEND_REFERRER.getValue());
            report(event);
        }
    }
}
