package com;

import org.koin.core.context.GlobalContext;
import kotlin.jvm.internal.Reflection;

import ru.belrolia.riadata.core.di.external.DorraraSdkWrapper;

/**
 * Services from the global container's root scope. The audience-measurement wrapper is resolved
 * once, when this class first loads (if that lookup throws, class initialization fails, and later
 * accesses throw NoClassDefFoundError); the others on each call.
 */
public abstract class ServiceLocator {
    /**
     * Returns the MusicPlayerController the container holds.
     */
    public static final MusicPlayerController getNetworkService() {
        return (MusicPlayerController) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(MusicPlayerController.class), null, null);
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

    public static final DorraraSdkWrapper dorraraSdkWrapper = (DorraraSdkWrapper) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(DorraraSdkWrapper.class), null, null);
}
