/*
 * Routes each incoming Location fix to one LocationController3 per provider name and creates that
 * controller on the provider's first fix. All controllers share one LocationCollector and one
 * LocationCollector2, which are built lazily from factories. The LocationCollector2 is wired to
 * the shared LocationSource, which also holds the last known location and takes startup location
 * info. New controllers get the current ConfigSnapshot, and existing ones are given it again on
 * every later fix.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.location.Location;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;

import java.util.HashMap;
import java.util.Map;

class LocationController {

    /**
     * Keyed by Location.getProvider(). HashMap accepts a null key, so all fixes with a null
     * provider share one controller.
     */
    @NonNull3
    private Map<String, LocationController3> controllersByProvider =
            new HashMap<String, LocationController3>();

    /**
     * Both stay null until the first controller is created and are then reused for every later
     * controller.
     */
    @Nullable2
    private LocationCollector locationProvider;
    @Nullable2
    private LocationCollector2 locationFilter;

    @NonNull3
    private Context context;
    @Nullable2
    private ConfigSnapshot listener;
    @NonNull3
    private ProviderFactory providerFactory;
    @NonNull3
    private final LocationSource locationSource;
    @NonNull3
    private FilterFactory filterFactory;
    @NonNull3
    private ControllerFactory controllerFactory;

    @NonNull3
    private Configuration2 configuration;
    @NonNull3
    private TimeSource timeSource;

    public LocationController(@NonNull3 Context context,
                              @Nullable2 ConfigSnapshot listener,
                              @NonNull3 Configuration2 configuration,
                              @NonNull3 TimeSource timeSource,
                              @Nullable2 LocationInfo savedLocationInfo) {
        // Default wiring uses real factories and a LocationSource seeded with the saved info,
        // which may be null.
        this(context,
                listener,
                new ProviderFactory(),
                new LocationSource(savedLocationInfo),
                new FilterFactory(),
                new ControllerFactory(),
                configuration,
                timeSource);
    }

    public void dispatchLocation(@NonNull3 Location location) {
        String provider = location.getProvider();
        LocationController3 controller = controllersByProvider.get(provider);
        // A new controller is built with the current listener, so it needs no updateConfig. An
        // existing one is refreshed because setListener may have replaced the listener since that
        // controller was made.
        if (controller == null) {
            controller = createController();
            controllersByProvider.put(provider, controller);
        } else {
            controller.updateConfig(listener);
        }
        controller.handleLocation(location);
    }

    @Nullable2
    public Location getLastLocation() {
        // Reads from the shared location source, not from any per-provider controller.
        return locationSource.getLocation();
    }

    @NonNull3
    public LocationSource getLocationSource() {
        return locationSource;
    }

    public static class ProviderFactory {
        @NonNull3
        public LocationCollector createProvider(@NonNull3 Context context, @Nullable2 Listener<Location> listener) {
            return new LocationCollector(context, listener);
        }
    }

    public static class FilterFactory {
        @NonNull3
        public LocationCollector2 createFilter(@Nullable2 Listener<Location> collector,
                                               @NonNull3 LocationSource source) {
            return new LocationCollector2(collector, source);
        }
    }

    public static class ControllerFactory {
        @NonNull3
        public LocationController3 createController(@Nullable2 ConfigSnapshot listener,
                                                   @NonNull3 Listener<Location> locationListener,
                                                   @NonNull3 Configuration2 configuration,
                                                   @NonNull3 TimeSource timeSource) {
            return new LocationController3(listener, locationListener, configuration, timeSource);
        }
    }

    @VisibleForTesting
    public LocationController(@NonNull3 Context context,
                              @Nullable2 ConfigSnapshot listener,
                              @NonNull3 ProviderFactory providerFactory,
                              @NonNull3 LocationSource locationSource,
                              @NonNull3 FilterFactory filterFactory,
                              @NonNull3 ControllerFactory controllerFactory,
                              @NonNull3 Configuration2 configuration,
                              @NonNull3 TimeSource timeSource) {
        this.context = context;
        this.listener = listener;
        this.providerFactory = providerFactory;
        this.locationSource = locationSource;
        this.filterFactory = filterFactory;
        this.controllerFactory = controllerFactory;
        this.configuration = configuration;
        this.timeSource = timeSource;
    }

    @NonNull3
    private LocationController3 createController() {
        if (locationProvider == null) {
            // The collector is created with a null listener.
            locationProvider = providerFactory.createProvider(context, null);
        }
        if (locationFilter == null) {
            // The filter takes the provider as its argument, so it must be created after the
            // provider; it also wraps the location source.
            locationFilter = filterFactory.createFilter(locationProvider, locationSource);
        }
        return controllerFactory.createController(listener, locationFilter, configuration, timeSource);
    }

    /**
     * Existing controllers only pick up the new listener on their next dispatched fix.
     */
    public void setListener(@Nullable2 ConfigSnapshot listener) {
        this.listener = listener;
    }

    public void applyStartup(@NonNull3 ReportState startupData) {
        LocationInfo simpleLocationInfo = startupData.locationInfo;
        // Startup data without location info leaves the location source unchanged.
        if (simpleLocationInfo != null) {
            locationSource.updateLocationInfo(simpleLocationInfo);
        }
    }
}
