/*
 * Assembles RequestTask objects for a request flow: subclasses supply the storage, package name,
 * request config and API key, and the base class wires them to one shared ResponseHandler,
 * ScanStore and TaskExecutor2. The constructor builds the shared pieces once; each createTask call
 * then builds a fresh RequestTransport from the environment and hands it, with the shared pieces,
 * to a new task.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;
import com.Nullable2;

public abstract class BaseRequestFactory {
  @NonNull3
  public final RequestEnvironment environment;
  @NonNull3
  public final RequestLogger logger;
  @NonNull3
  public final PreferenceStorage settings;

  @NonNull3
  private final ResponseHandler responseHandler;
  @NonNull3
  private final ScanStore storage;
  @NonNull3
  private final TaskExecutor2 retryPolicy;

  public BaseRequestFactory(@NonNull3 RequestEnvironment environment,
                            @NonNull3 PreferenceStorage settings,
                            @NonNull3 RequestLogger logger) {
    this.environment = environment;
    this.settings = settings;
    this.logger = logger;

    // createStorage and getPackageName run inside this constructor, before any subclass field
    // initializer or constructor body, so overrides must not read subclass state. Storage is made
    // first because the handler on the next line needs it.
    storage = createStorage();
    responseHandler = new ResponseHandler(storage, getPackageName());
    retryPolicy = new TaskExecutor2(environment.dependencies.config);
  }

  @NonNull3
  public abstract ScanStore createStorage();

  @NonNull3
  public abstract String getPackageName();

  @NonNull3
  public abstract RequestConfig createRequestConfig(@NonNull3 ModuleSettings settings);

  @NonNull3
  public abstract String getApiKey();

  /**
   * Each call yields a task with its own transport and StorageAdapter, while the handler, storage
   * and TaskExecutor2 are shared by every task from this factory.
   */
  @NonNull3
  public RequestTask<TaskArgs> createTask(@NonNull3 LocationController locationController,
                                          @Nullable2 TaskArgs args) {
    RequestTransport transport = buildTransport(locationController);

    return new RequestTask<>(
        transport,
        responseHandler,
        new StorageAdapter(storage),
        retryPolicy,
        args
    );
  }

  @NonNull3
  private RequestTransport buildTransport(@NonNull3 LocationController locationController) {
    // createRequestConfig and getApiKey are called again for every transport, so each task gets
    // whatever they return at that moment; the config is built from
    // environment.dependencies.settings.
    return new RequestTransport(
        environment.dependencies.context,
        environment.dependencies.config.getLooper(),
        environment.dispatcher,
        locationController,
        createRequestConfig(environment.dependencies.settings),
        getApiKey()
    );
  }
}
