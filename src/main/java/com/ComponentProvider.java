/*
 * Builds each shared component on the first request for it and returns that same object on every
 * later request, so a component that is never asked for is never built. The getters are
 * independent: no call order is needed and none of them calls another. Each provider holds its own
 * set, so sharing depends on callers using one provider.
 */
package com;
import androidx.annotation.NonNull;

/**
 * Lazily creates and holds application-wide components.
 */
public class ComponentProvider {
    /**
     * Each field stays null until its getter first runs and is never cleared afterwards.
     */
    private PreferenceStore preferenceStore;
    private NetworkClient networkClient;
    private ImageCache imageCache;
    private TrackingClient trackingClient;
    private ConfigManager configManager;
    private ScreenRouter screenRouter;
    private DatabaseHelper databaseHelper;

    /**
     * Gets the PreferenceStore instance, creating it if necessary.
     *
     * @return The PreferenceStore instance. Never null.
     */
    @NonNull
    public PreferenceStore getPreferenceStore() {
        // The null check and the assignment run without locking, so the one-object-per-field rule
        // holds only when first calls come from a single thread.
        if (preferenceStore == null) {
            preferenceStore = new PreferenceStore();
        }
        return preferenceStore;
    }

    /**
     * Gets the NetworkClient instance, creating it if necessary.
     *
     * @return The NetworkClient instance. Never null.
     */
    @NonNull
    public NetworkClient getNetworkClient() {
        if (networkClient == null) {
            networkClient = new NetworkClient();
        }
        return networkClient;
    }

    /**
     * Gets the ConfigManager instance, creating it if necessary.
     *
     * @return The ConfigManager instance. Never null.
     */
    @NonNull
    public ConfigManager getConfigManager() {
        if (configManager == null) {
            configManager = new ConfigManager();
        }
        return configManager;
    }

    /**
     * Gets the ScreenRouter instance, creating it if necessary.
     *
     * @return The ScreenRouter instance. Never null.
     */
    @NonNull
    public ScreenRouter getScreenRouter() {
        if (screenRouter == null) {
            screenRouter = new ScreenRouter();
        }
        return screenRouter;
    }

    /**
     * Gets the DatabaseHelper instance, creating it if necessary.
     *
     * @return The DatabaseHelper instance. Never null.
     */
    @NonNull
    public DatabaseHelper getDatabaseHelper() {
        // Like the other getters, this uses the no-argument constructor, so no component receives
        // another as a dependency here.
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper();
        }
        return databaseHelper;
    }

    /**
     * Gets the ImageCache instance, creating it if necessary.
     *
     * @return The ImageCache instance. Never null.
     */
    @NonNull
    public ImageCache getImageCache() {
        if (imageCache == null) {
            imageCache = new ImageCache();
        }
        return imageCache;
    }

    /**
     * Gets the TrackingClient instance, creating it if necessary.
     *
     * @return The TrackingClient instance. Never null.
     */
    @NonNull
    public TrackingClient getTrackingClient() {
        if (trackingClient == null) {
            trackingClient = new TrackingClient();
        }
        return trackingClient;
    }
}
