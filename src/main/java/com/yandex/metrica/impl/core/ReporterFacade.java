/*
 * Public entry point that sends each SDK call to several places in a fixed order. On the caller's
 * thread it usually runs the activation check, then the ScreenMetrics object held in core, then
 * the synchronous stub from the base class. The main work is wrapped in a Runnable and handed to
 * the executor, and that task looks up the target reporter or core provider only when it runs.
 * Values a task needs, such as the limited config, the protected throwable or the activity's
 * intent, are computed before submission and captured by the Runnable.
 */
package com.yandex.metrica.impl.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.webkit.WebView;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;
import com.yandex.metrica.AppMetricaDeviceIDListener;
import com.yandex.metrica.DeferredDeeplinkListener;
import com.yandex.metrica.DeferredDeeplinkParametersListener;
import com.yandex.metrica.IReporter;
import com.yandex.metrica.ReporterConfig;
import com.yandex.metrica.Revenue;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.metrica.ecommerce.ECommerceEvent;
import com.yandex.metrica.profile.UserProfile;

import java.util.List;
import java.util.Map;

public final class ReporterFacade extends ReporterFacadeBase {
    @NonNull3
    private final SessionTracker sessionTracker;
    /**
     * Used only in activate, where it passes the converted config through limitReports.
     * getReporterFactory() from the base class returns a different object.
     */
    private final ReportsLimitValidator reporterFactory;
    /**
     * Receives every call first, on the caller's thread. It also decides whether gated and unique
     * events go any further.
     */
    private final ScreenMetrics core;
    @NonNull3
    private final TaskConfig gate;

    /**
     * Builds default collaborators and delegates to the private constructor, so one ConfigHolder2
     * and one ReporterRegistry are shared by everything derived from them.
     */
    public ReporterFacade(@NonNull3 final Executor2 executor) {
        this(
            new ConfigHolder2(),
            executor,
            new ScreenMetrics(),
            new ReportsLimitValidator(),
            new ReporterRegistry()
        );
    }

    /**
     * Wraps SessionStorage, TaskConfig and ReporterStatistics around the same configHolder, and
     * statistics around the same registry given to the base class. The dispatcher and the
     * environment, session and runtime objects come from process-wide instances.
     */
    private ReporterFacade(@NonNull3 final ConfigHolder2 configHolder,
                           @NonNull3 final Executor2 executor,
                           @NonNull3 final ScreenMetrics core,
                           @NonNull3 final ReportsLimitValidator reporterFactory,
                           @NonNull3 final ReporterRegistry registry) {
        this(
            configHolder,
            executor,
            core,
            reporterFactory,
            new SessionStorage(configHolder),
            new TaskConfig(configHolder),
            registry,
            new com.yandex.metrica.ReporterStatistics(configHolder, registry),
            ReporterDispatcher.getInstance(),
            AppComponents.getInstance().getEnvironmentInfo(),
            AppComponents.getInstance().getSessionTracker(),
            AppComponents.getInstance().getRuntimeInfo()
        );
    }

    /**
     * Injects every collaborator directly. taskConfig becomes gate, and sessionTracker is stored
     * here only because the base class is not given it.
     */
    @VisibleForTesting
    public ReporterFacade(@NonNull3 final ConfigHolder2 configHolder,
                          @NonNull3 final Executor2 executor,
                          @NonNull3 final ScreenMetrics core,
                          @NonNull3 final ReportsLimitValidator reporterFactory,
                          @NonNull3 final SessionStorage sessionStorage,
                          @NonNull3 final TaskConfig taskConfig,
                          @NonNull3 final ReporterRegistry registry,
                          @NonNull3 final com.yandex.metrica.ReporterStatistics statistics,
                          @NonNull3 final ReporterDispatcher dispatcher,
                          @NonNull3 final EnvironmentInfo environment,
                          @NonNull3 final SessionTracker sessionTracker,
                          @NonNull3 final RuntimeInfo runtimeInfo) {

        super(
            configHolder,
            executor,
            sessionStorage,
            registry,
            statistics,
            dispatcher,
            environment,
            runtimeInfo
        );

        this.reporterFactory = reporterFactory;
        this.core = core;
        this.gate = taskConfig;
        this.sessionTracker = sessionTracker;
    }

    /**
     * Nothing goes to the executor here. The context initializer runs first, then the reporter for
     * apiKey is resolved and returned on the caller's thread.
     */
    @NonNull3
    public IReporter createReporter(@NonNull3 final Context context, @NonNull3 final String apiKey) {
        core.createReporter(context, apiKey);
        getContextInitializer().initialize(context);
        return getReporterFactory().getReporter(context, apiKey);
    }

    public void registerReporter(@NonNull3 final Context context,
                                 @NonNull3 final ReporterConfig config) {
        core.registerReporter(context, config);
        // Converted once, so the stub and the factory receive the same InternalReporterConfig
        // object.
        final com.yandex.metrica.InternalReporterConfig updatedConfig =
            com.yandex.metrica.InternalReporterConfig.fromConfig(config);
        getSynchronousStub().registerReporter(context, updatedConfig);
        getReporterFactory().activateReporter(context, updatedConfig);
    }

    public void activate(@NonNull3 final Context context,
                         @NonNull3 final YandexMetricaConfig config) {
        core.activate(context, config);

        // Limiting happens before the stub sees the config, so both the stub and the background
        // init use the limited version.
        final com.yandex.metrica.InternalConfig reporterConfig =
            reporterFactory.limitReports(com.yandex.metrica.InternalConfig.fromConfig(config));

        getSynchronousStub().activate(context, reporterConfig);

        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // init(context) runs before activate on the object it returns. The limited config
                // is converted by getConfigConverter on the executor thread.
                getCoreProvider().init(context).activate(config, getConfigConverter().convert(reporterConfig));
            }
        });
        // Runs on the caller's thread right after submission, so it can happen before the
        // background init above has run.
        getCoreProvider().markActivated();
    }

    public void reportEvent(@NonNull3 final String eventName) {
        // Most public methods start with this check. createReporter, registerReporter, activate,
        // the location, tracking, crash, statistics, custom-attribute and profile-id setters, and
        // reportEventGated skip it.
        getActivationValidator().validate();
        core.reportEvent(eventName);
        getSynchronousStub().reportEvent(eventName);

        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The main reporter is resolved inside the task, through the core provider's
                // client, not when the method is called.
                getReporter(ReporterFacade.this).reportEvent(eventName);
            }
        });
    }

    public void reportEvent(@NonNull3 final String eventName,
                            @Nullable2 final String jsonValue) {
        getActivationValidator().validate();
        core.reportEvent(eventName, jsonValue);
        getSynchronousStub().reportEvent(eventName, jsonValue);

        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getReporter(ReporterFacade.this).reportEvent(eventName, jsonValue);
            }
        });
    }

    public void reportEvent(@NonNull3 final String eventName,
                            @Nullable2 final Map<String, Object> attributes) {
        getActivationValidator().validate();
        core.reportEvent(eventName, attributes);
        getSynchronousStub().reportEvent(eventName, attributes);

        // The map is turned into a list on the caller's thread and rebuilt into a map inside the
        // task.
        final List preparedAttributes = CollectionUtils.mapToList(attributes);

        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getReporter(ReporterFacade.this).reportEvent(eventName, CollectionUtils.listToMap(preparedAttributes));
            }
        });
    }

    public void reportError(@NonNull3 final String message,
                            @Nullable2 final Throwable throwable) {
        getActivationValidator().validate();
        core.reportError(message, throwable);
        // The stub returns the throwable to report, and the task forwards that value instead of
        // the argument.
        final Throwable protectedThrowable = getSynchronousStub().reportError(message, throwable);

        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getReporter(ReporterFacade.this).reportError(message, protectedThrowable);
            }
        });
    }

    public void reportErrorWithDetails(@NonNull3 final String message,
                                       @Nullable2 final String errorMessage,
                                       @Nullable2 final Throwable throwable) {
        // Only core and the executor are involved here, with no synchronous stub call. The task
        // receives the original throwable.
        getActivationValidator().validate();
        core.reportError(message, errorMessage, throwable);

        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getReporter(ReporterFacade.this).reportError(message, errorMessage, throwable);
            }
        });
    }

    public void reportUnhandledException(@NonNull3 final Throwable throwable) {
        getActivationValidator().validate();
        core.reportUnhandledException(throwable);
        getSynchronousStub().reportUnhandledException(throwable);

        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getReporter(ReporterFacade.this).reportUnhandledException(throwable);
            }
        });
    }

    public void resumeSession(@Nullable2 final Activity activity) {
        getActivationValidator().validate();
        core.resumeSession();
        getSynchronousStub().resumeSession(activity);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Session tracking pairs the tracker given to the constructor with the main
                // reporter looked up at run time.
                getSessionTracker(ReporterFacade.this).resumeSession(activity, getReporter(ReporterFacade.this));
            }
        });
    }

    public void pauseSession(@Nullable2 final Activity activity) {
        getActivationValidator().validate();
        core.pauseSession();
        getSynchronousStub().pauseSession(activity);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getSessionTracker(ReporterFacade.this).pauseSession(activity, getReporter(ReporterFacade.this));
            }
        });
    }

    public void setReferrer(@NonNull3 final String referrer) {
        getActivationValidator().validate();
        core.setReferrer(referrer);
        getSynchronousStub().setReferrer(referrer);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The referrer reaches the app-open handler as a deeplink, through the reporter
                // holder and not the main reporter.
                getDelegate(ReporterFacade.this).getAppOpenHandler().handleDeeplink(referrer);
            }
        });
    }

    public void handleAppIntent(@NonNull3 final Intent intent) {
        getActivationValidator().validate();
        core.handleAppIntent(intent);
        getSynchronousStub().handleAppIntent(intent);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getDelegate(ReporterFacade.this).getAppOpenHandler().handleIntent(intent);
            }
        });
    }

    public void handleActivityIntent(@NonNull3 final Activity activity) {
        getActivationValidator().validate();
        core.handleActivityIntent(activity);
        // The stub derives the intent from the activity on the caller's thread. The task receives
        // only that intent.
        final Intent intent = getSynchronousStub().handleActivityIntent(activity);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getDelegate(ReporterFacade.this).getAppOpenHandler().handleIntent(intent);
            }
        });
    }

    public void registerActivityLifecycle(@NonNull3 final Application application) {
        getActivationValidator().validate();
        core.registerActivityLifecycle(application);
        // The main reporter receives, inside the task, the callbacks object the stub created.
        final ActivityLifecycleManager.Callbacks lifecycleListener =
            getSynchronousStub().registerActivityLifecycle(application);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getReporter(ReporterFacade.this).setLifecycleCallbacks(lifecycleListener);
            }
        });
    }

    public void reportUserProfile(@NonNull3 final UserProfile userProfile) {
        getActivationValidator().validate();
        core.reportUserProfile(userProfile);
        getSynchronousStub().reportUserProfile(userProfile);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getReporter(ReporterFacade.this).reportUserProfile(userProfile);
            }
        });
    }

    public void reportRevenue(@NonNull3 final Revenue revenue) {
        getActivationValidator().validate();
        core.reportRevenue(revenue);
        getSynchronousStub().reportRevenue(revenue);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getReporter(ReporterFacade.this).reportRevenue(revenue);
            }
        });
    }

    public void reportECommerce(@NonNull3 final ECommerceEvent event) {
        getActivationValidator().validate();
        core.reportECommerce(event);
        getSynchronousStub().reportECommerce(event);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getReporter(ReporterFacade.this).reportECommerce(event);
            }
        });
    }

    public void setDeeplinkParamsListener(@NonNull3 final DeferredDeeplinkParametersListener listener) {
        getActivationValidator().validate();
        core.setDeeplinkParamsListener(listener);
        getSynchronousStub().setDeeplinkParamsListener(listener);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The deferred-data and device-id listeners go to the core provider's client, not
                // to a reporter.
                getCoreProvider().getClient().requestDeferredDeeplinkParameters(listener);
            }
        });
    }

    public void setDeeplinkListener(@NonNull3 final DeferredDeeplinkListener listener) {
        getActivationValidator().validate();
        core.setDeeplinkListener(listener);
        getSynchronousStub().setDeeplinkListener(listener);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getCoreProvider().getClient().requestDeferredDeeplink(listener);
            }
        });
    }

    public void setDeviceIdListener(@NonNull3 final AppMetricaDeviceIDListener listener) {
        getActivationValidator().validate();
        core.setDeviceIdListener(listener);
        getSynchronousStub().setDeviceIdListener(listener);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getCoreProvider().getClient().requestDeviceId(listener);
            }
        });
    }

    public void setDeviceKey(@NonNull3 final String deviceKey) {
        getActivationValidator().validate();
        core.setDeviceKey(deviceKey);
        // There is no synchronous stub step here. Only core and the main reporter see the device
        // key.
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getReporter(ReporterFacade.this).setDeviceKey(deviceKey);
            }
        });
    }

    public void setUserId(@NonNull3 final String userId) {
        getActivationValidator().validate();
        core.setUserId(userId);
        getSynchronousStub().setUserId(userId);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getReporter(ReporterFacade.this).setUserId(userId);
            }
        });
    }

    public void setLocation(@Nullable2 final Location location) {
        // This method and the setters down to setCustomAttribute skip the activation check and
        // forward to the core provider, not the main reporter.
        core.setLocation(location);
        getSynchronousStub().setLocation(location);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getCoreProvider().setLocation(location);
            }
        });
    }

    public void setTrackLocation(final boolean trackLocation) {
        core.setTrackLocation(trackLocation);
        getSynchronousStub().setTrackLocation(trackLocation);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getCoreProvider().setLocationTracking(trackLocation);
            }
        });
    }

    public void setCrashReporting(@NonNull3 final Context context,
                                  final boolean enabled) {
        core.setCrashReporting(context, enabled);
        getSynchronousStub().setCrashReporting(context, enabled);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getCoreProvider().setLocationTracking(enabled);
            }
        });
    }

    public void setStatisticsSending(@NonNull3 final Context context,
                                     final boolean enabled) {
        core.setStatisticsSending(context, enabled);
        getSynchronousStub().setStatisticsSending(context, enabled);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getCoreProvider().setStatisticsSending(enabled);
            }
        });
    }

    public void setCustomAttribute(@NonNull3 final String key, @Nullable2 final String value) {
        core.setCustomAttribute(key, value);
        getSynchronousStub().setCustomAttribute(key, value);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getCoreProvider().setCustomAttribute(key, value);
            }
        });
    }

    public void sendEventsBuffer() {
        getActivationValidator().validate();
        core.sendEventsBuffer();
        getSynchronousStub().sendEventsBuffer();
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getReporter(ReporterFacade.this).sendEventsBuffer();
            }
        });
    }

    public void attachWebView(@NonNull3 final WebView webView) {
        getActivationValidator().validate();
        core.attachWebView(webView);
        // The facade itself goes to the stub along with the view. The task then hands the facade's
        // JS interface to the main reporter.
        getSynchronousStub().attachWebView(webView, this);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getReporter(ReporterFacade.this).attachJsInterface(ReporterFacade.this.getJsInterface());
            }
        });
    }

    public void setUserProfileId(@Nullable2 final String userProfileId) {
        core.setUserProfileID(userProfileId);
        getSynchronousStub().setUserProfileId(userProfileId);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getCoreProvider().setUserProfileId(userProfileId);
            }
        });
    }

    /**
     * No activation check runs here. A disabled gate or a refusal from core returns silently,
     * before the stub or the executor is reached.
     */
    public void reportEventGated(@NonNull3 final String eventName) {
        if (!gate.getState().isEnabled()) {
            return;
        }
        if (!core.canReportGatedEvent(eventName)) {
            return;
        }

        getSynchronousStub().reportEventGated(eventName);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getReporter(ReporterFacade.this).reportGatedEvent(eventName);
            }
        });
    }

    public void reportUniqueEvent(@NonNull3 final String eventName,
                                  @Nullable2 final String value) {
        getActivationValidator().validate();
        // Validation runs before core's check. If core refuses the name and value pair, neither
        // the stub nor the reporter sees it.
        if (!core.canReportUniqueEvent(eventName, value)) {
            return;
        }
        getSynchronousStub().reportUniqueEvent(eventName, value);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getReporter(ReporterFacade.this).reportUniqueEvent(eventName, value);
            }
        });
    }

    /**
     * Both lookups go through getCoreProvider().getClient() on every call, so they return whatever
     * the client holds when the task runs.
     */
    @NonNull3
    private MainReporter findReporter() {
        return findDelegate().getMainReporter();
    }

    @NonNull3
    private ReporterHolder findDelegate() {
        return getCoreProvider().getClient().getReporterHolder();
    }

    /**
     * Static accessors that take the facade explicitly. The anonymous Runnables call them with
     * ReporterFacade.this.
     */
    @NonNull3
    private static MainReporter getReporter(final ReporterFacade reporterFacade) {
        return reporterFacade.findReporter();
    }

    @NonNull3
    private static ReporterHolder getDelegate(final ReporterFacade reporterFacade) {
        return reporterFacade.findDelegate();
    }

    @NonNull3
    private static SessionTracker getSessionTracker(final ReporterFacade reporterFacade) {
        return reporterFacade.sessionTracker;
    }
}
