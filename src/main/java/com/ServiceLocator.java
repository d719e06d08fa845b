package com;

import ru.belrolia.riadata.core.di.external.DorraraSdkWrapper;

/**
 * Every service is resolved from the global container's root scope once, when this class first
 * loads. If any lookup throws, class initialization fails, and later accesses throw
 * NoClassDefFoundError.
 */
public abstract class ServiceLocator {
    public static final PlayerService getPlayerService() {
        return playerService;
    }

    public static final ConfigService getConfigService() {
        return configService;
    }

    public static final SettingsService getSettingsService() {
        return settingsService;
    }

    /**
     * Returns the MusicPlayerController instance held in networkService.
     */
    public static final MusicPlayerController getNetworkService() {
        return networkService;
    }

    public static final DorraraSdkWrapper getDorraraSdkWrapper() {
        return dorraraSdkWrapper;
    }

    /**
     * The audience-measurement SDK, under the names the app's start and its article screens call
     * it by.
     */
    public static final DorraraSdkWrapper getInstance() {
        return dorraraSdkWrapper;
    }

    public static final DorraraSdkWrapper getService() {
        return dorraraSdkWrapper;
    }

    /**
     * The informer panel over the main screen; while it is expanded the main screen consumes the
     * back key.
     */
    public static final InformerStateHolder getBottomSheet() {
        return (InformerStateHolder) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(InformerStateHolder.class), null, null);
    }

    /**
     * Static fields initialize in textual order, so this wrapper is resolved first. Each value is
     * fetched once and then cached.
     */
    public static final DorraraSdkWrapper dorraraSdkWrapper = (DorraraSdkWrapper) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(DorraraSdkWrapper.class), null, null);
    public static final MusicPlayerController networkService = (MusicPlayerController) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(MusicPlayerController.class), null, null);
    public static final PlayerService playerService = (PlayerService) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(PlayerService.class), null, null);
    public static final SettingsService settingsService = (SettingsService) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(SettingsService.class), null, null);
    public static final ConfigService configService = (ConfigService) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ConfigService.class), null, null);
}
