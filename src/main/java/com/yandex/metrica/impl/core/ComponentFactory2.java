/*
 * Builds the collaborators of one reporting component from dependencies that all components share.
 * Most create methods take a ConfigHolder, so each component gets its own sender, queue, cache,
 * request builder, task and session manager. The context, report state, id generator and limit are
 * held in final fields and shared by all of them. createTask also registers every task it builds
 * in the task queue. createDispatcher wires a listener that runs a given task whenever the
 * dispatcher reports ready. Two nested helpers build providers backed by preferences and clients
 * built from a key.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;

import java.util.List;

class ComponentFactory2 {

    @NonNull3
    private final IdentifierProvider sdkConfig;

    @NonNull3
    private final ReportRequest.ReportRequestParams settings;

    @NonNull3
    private final BaseFactory executor;

    @NonNull3
    public final ReportState storage;

    @NonNull3
    public final Context context;

    @NonNull3
    private final ReportRequest3.PermissionPredicate environment;

    @NonNull3
    private final Executor2 clock;

    @NonNull3
    private final IdGenerator idGenerator;
    /**
     * One bound shared by two users: it goes to every StringEncryptor from createStorage and to
     * every EventDispatcher from createDispatcher.
     */
    private final int limit;

    @NonNull3
    private final ProviderFactory apiKeyProvider;

    @NonNull3
    private final KeyProviders cacheProvider;

    @NonNull3
    private final TaskQueue taskQueue;

    public ComponentFactory2(@NonNull3 Context context,
                             @NonNull3 IdentifierProvider sdkConfig,
                             @NonNull3 ReportRequest.ReportRequestParams settings,
                             @NonNull3 BaseFactory executor,
                             @NonNull3 ReportState storage,
                             @NonNull3 ReportRequest3.PermissionPredicate environment,
                             @NonNull3 Executor2 clock,
                             int limit,
                             @NonNull3 TaskQueue taskQueue) {
        // Convenience constructor that creates a fresh IdGenerator for this factory. It builds
        // KeyProviders from settings.deviceId and a ProviderFactory over the same context and
        // sdkConfig, then delegates to the full constructor.
        this(context, sdkConfig, settings, executor,
                storage, environment, clock, new IdGenerator(),
                limit, new KeyProviders(settings.deviceId),
                new ProviderFactory(context, sdkConfig), taskQueue);
    }

    @NonNull3
    public StringEncryptor createStorage() {
        // Returns a new StringEncryptor on each call; nothing is cached here.
        return new StringEncryptor(context, sdkConfig, limit);
    }

    @NonNull3
    public KeyProviders getCacheProvider() {
        return cacheProvider;
    }

    @NonNull3
    public ProviderFactory getApiKeyProvider() {
        return apiKeyProvider;
    }

    @NonNull3
    public EventSender createSender(@NonNull3 ConfigHolder config) {
        // The request factory pairs this component's config with the shared permission predicate.
        // The request config is derived from the shared settings, and the same ReportState is
        // handed to every sender this factory builds.
        return new EventSender(
                new ReportRequest3.ReportRequestFactory(config, environment),
                storage,
                new ReportRequest3.ReportRequestConfig(settings)
        );
    }

    @NonNull3
    public ReportQueue createQueue(@NonNull3 ConfigHolder config) {
        // The queue's storage is looked up through ReportsDatabaseHelper.getInstance(context) for
        // this factory's sdkConfig, so queues built for different configs use the helper chosen by
        // sdkConfig, not by the config.
        return new ReportQueue(
                config,
                ReportsDatabaseHelper.getInstance(context)
                        .getDatabaseHelper(sdkConfig)
        );
    }

    @NonNull3
    public EventProvider createCache(@NonNull3 ConfigHolder config) {
        return new EventProvider(config);
    }

    @NonNull3
    public ComponentRequest.Builder createRequestBuilder(@NonNull3 ConfigHolder config) {
        return new ComponentRequest.Builder(config);
    }

    @NonNull3
    public ComponentTask<ConfigHolder> createTask(@NonNull3 ConfigHolder config) {
        // Each task gets a new executor from BaseFactory and is added to taskQueue before it is
        // returned, so the queue tracks it even if the caller drops the reference. Calling this
        // twice for one config queues two tasks.
        final ComponentTask<ConfigHolder> task = new ComponentTask<>(config, executor.create(), clock);
        taskQueue.add(task);
        return task;
    }

    @NonNull3
    public SessionManager createWriter(@NonNull3 ConfigHolder config, @NonNull3 ComponentDataProvider provider, @NonNull3 SessionManager.SessionListener listener) {
        return new SessionManager(config, new SessionStorage(provider), listener);
    }

    @NonNull3
    public EventDispatcher createDispatcher(
            @NonNull3 ComponentDataProvider provider,
            @NonNull3 SessionManager sessionManager,
            @NonNull3 ReportQueue queue,
            @NonNull3 ComponentWorker worker,
            @NonNull3 final ComponentTask task
    ) {
        // Every dispatcher receives the factory's shared idGenerator and limit. The anonymous
        // listener captures the given task, so each onReady from the dispatcher calls
        // task.execute().
        return new EventDispatcher(
                provider,
                sessionManager,
                queue,
                worker,
                idGenerator,
                limit,
                new EventDispatcher.Listener() {
                    @Override
                    public void onReady() {
                        task.execute();
                    }
                }
        );
    }

    @NonNull3
    public FilteredEventStorage<ReportProcessor, ConfigHolder> createStorageAdapter(@NonNull3 ConfigHolder config, @NonNull3 EventProvider eventProvider) {
        return new FilteredEventStorage<>(eventProvider, config);
    }

    @NonNull3
    public ReportRetryPolicy createRetryPolicy(@NonNull3 ReportQueue queue) {
        return new ReportRetryPolicy(queue);
    }

    @NonNull3
    public ReportMessageHandler createMessageHandler(@NonNull3 ReportQueue queue, @NonNull3 EventSender sender) {
        return new ReportMessageHandler(queue, sender);
    }

    @NonNull3
    public DispatchTrigger createTriggerSet(@NonNull3 List<Readiness> readiness, @NonNull3 ReportFlusher flushable) {
        return new DispatchTrigger(readiness, flushable);
    }

    @NonNull3
    public ServiceLauncher createServiceLauncher(@NonNull3 ComponentDataProvider provider) {
        return new ServiceLauncher(context, provider);
    }

    /**
     * Only assigns the given dependencies; no argument is checked or copied.
     */
    @VisibleForTesting
    public ComponentFactory2(
            @NonNull3 Context context,
            @NonNull3 IdentifierProvider sdkConfig,
            @NonNull3 ReportRequest.ReportRequestParams settings,
            @NonNull3 BaseFactory executor,
            @NonNull3 ReportState storage,
            @NonNull3 ReportRequest3.PermissionPredicate environment,
            @NonNull3 Executor2 clock,
            @NonNull3 IdGenerator idGenerator,
            int limit,
            @NonNull3 KeyProviders cacheProvider,
            @NonNull3 ProviderFactory apiKeyProvider,
            @NonNull3 TaskQueue taskQueue
    ) {

        this.context = context;
        this.sdkConfig = sdkConfig;
        this.settings = settings;
        this.executor = executor;
        this.storage = storage;
        this.environment = environment;
        this.clock = clock;
        this.idGenerator = idGenerator;
        this.limit = limit;
        this.cacheProvider = cacheProvider;
        this.apiKeyProvider = apiKeyProvider;
        this.taskQueue = taskQueue;
    }

    /**
     * Builds providers that read through securePrefs.getPreferencesHelper with the same
     * IdentifierProvider. As a result, the data provider and the config provider it creates are
     * backed by the helper for one identifier.
     */
    public static class ProviderFactory {

        @NonNull3
        private final ReportsDatabaseHelper securePrefs;
        @NonNull3
        private final IdentifierProvider settings;

        public ProviderFactory(@NonNull3 Context context, @NonNull3 IdentifierProvider sdkConfig) {
            this(sdkConfig, ReportsDatabaseHelper.getInstance(context));
        }

        @NonNull3
        public ComponentDataProvider createDataProvider() {
            return new ComponentDataProvider(securePrefs.getPreferencesHelper(settings));
        }

        @NonNull3
        public ComponentConfigProvider createConfigProvider() {
            return new ComponentConfigProvider(securePrefs.getPreferencesHelper(settings));
        }

        @VisibleForTesting
        public ProviderFactory(@NonNull3 IdentifierProvider sdkConfig, @NonNull3 ReportsDatabaseHelper securePrefs) {
            this.settings = sdkConfig;
            this.securePrefs = securePrefs;
        }
    }

    /**
     * Holds one nullable string and passes it unchanged to ClientFactory for both clients, so a
     * null key reaches ClientFactory as null.
     */
    public static class KeyProviders {

        @Nullable2
        private final String apiKey;

        public KeyProviders(@Nullable2 String apiKey) {
            this.apiKey = apiKey;
        }

        public PrimaryClient createPrimaryClient() {
            return ClientFactory.getPrimaryClient(apiKey);
        }

        public SecondaryClient createSecondaryClient() {
            return ClientFactory.getSecondaryClient(apiKey);
        }

    }
}
