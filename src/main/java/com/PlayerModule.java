/*
 * Declares a Koin module that registers three root-scope singletons: a MediaWrapperStorage, an
 * ExoPlayerProvider and an ExoPlayerMediaHelper. The module field's lambda calls defineModule,
 * which wraps each create method in a BeanDefinition, indexes it and saves it into the module.
 * When Koin first asks for one of these types, the matching create method pulls its dependencies
 * from the scope with get. The helper and the provider therefore share one storage, and the
 * provider also gets the one helper. Types not registered here, such as AppScopes or RiaCorePrefs,
 * are resolved from whatever else is loaded into the same Koin context.
 */
package com;

import kotlin.Pair;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.scope.Scope;

import ru.belrolia.exoplayer.internal.ExoPlayerProviderDefault;
import ru.belrolia.exoplayer.internal.media.MediaWrapperStorageDefault;
import ru.belrolia.riadata.core.di.external.AppContextProvider;
import ru.belrolia.riadata.core.di.external.CheckedUserAgentProvider;
import ru.belrolia.riadata.core.di.internal.AppScopes;
import ru.belrolia.riadata.settings.di.internal.RiaCorePrefs;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.module.Module;
import kotlin.Unit;
import org.koin.dsl.ModuleDSLKt;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.collections.CollectionsKt;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.registry.ScopeRegistry;

public abstract class PlayerModule {

    // Registers the media storage, the player provider and the media helper as singletons
    public static final Module module = ModuleDSLKt.module(false, koinModule -> defineModule(koinModule));

    /**
     * Runs as the module's DSL body; the three blocks below repeat the same registration steps,
     * and the Unit return matches the Kotlin lambda type.
     */
    public static final Unit defineModule(Module koinModule) {
        Intrinsics.checkNotNullParameter(koinModule, "$this$module");

        // Adapts createMediaWrapperStorage to Koin's two-argument definition type; the casts
        // restore the Scope and ParametersHolder types that the raw Function2 loses.
        Function2 storageDefinition = (scope, params) -> createMediaWrapperStorage((Scope) scope, (ParametersHolder) params);
        // Binds the definition to the root scope with no qualifier, Kind.Singleton so one instance
        // is reused, and an empty list of secondary types, so it is found only under
        // MediaWrapperStorage.
        BeanDefinition storageBeanDefinition = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(MediaWrapperStorage.class), null, storageDefinition, Kind.Singleton, CollectionsKt.emptyList());
        // The key combines the primary type, the null qualifier and the root scope qualifier; the
        // get calls for MediaWrapperStorage with a null qualifier in the other create methods
        // resolve through this key.
        String storageMapping = BeanDefinitionKt.indexKey(storageBeanDefinition.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier());
        // SingleInstanceFactory builds the instance on the first request and hands back that same
        // object afterwards.
        SingleInstanceFactory storageFactory = new SingleInstanceFactory(storageBeanDefinition);
        koinModule.saveMapping(storageMapping, storageFactory);
        // The module is built with false as its createdAtStart argument, so the singleton is
        // normally created lazily on first request rather than when Koin starts.
        if (koinModule.get_createdAtStart()) {
            koinModule.getEagerInstances().add(storageFactory);
        }
        new Pair(koinModule, storageFactory);

        // Same steps for the player provider, whose definition depends on the storage and helper
        // singletons registered in this module.
        Function2 providerDefinition = (scope, params) -> createExoPlayerProvider((Scope) scope, (ParametersHolder) params);
        BeanDefinition providerBeanDefinition = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ExoPlayerProvider.class), null, providerDefinition, Kind.Singleton, CollectionsKt.emptyList());
        String providerMapping = BeanDefinitionKt.indexKey(providerBeanDefinition.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier());
        SingleInstanceFactory providerFactory = new SingleInstanceFactory(providerBeanDefinition);
        koinModule.saveMapping(providerMapping, providerFactory);
        if (koinModule.get_createdAtStart()) {
            koinModule.getEagerInstances().add(providerFactory);
        }
        new Pair(koinModule, providerFactory);

        // Registered after the provider that needs it; this works because dependencies are
        // resolved only when an instance is first requested, not when it is registered.
        Function2 helperDefinition = (scope, params) -> createMediaHelper((Scope) scope, (ParametersHolder) params);
        BeanDefinition helperBeanDefinition = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ExoPlayerMediaHelper.class), null, helperDefinition, Kind.Singleton, CollectionsKt.emptyList());
        String helperMapping = BeanDefinitionKt.indexKey(helperBeanDefinition.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier());
        SingleInstanceFactory helperFactory = new SingleInstanceFactory(helperBeanDefinition);
        koinModule.saveMapping(helperMapping, helperFactory);
        if (koinModule.get_createdAtStart()) {
            koinModule.getEagerInstances().add(helperFactory);
        }
        new Pair(koinModule, helperFactory);
        return Unit.INSTANCE;
    }

    /**
     * Both null checks throw before any dependency lookup if Koin passes a null scope or
     * parameters holder.
     */
    public static final MediaWrapperStorage createMediaWrapperStorage(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each get looks up a singleton by type with no qualifier and no parameters; the arguments
        // are evaluated before the constructor runs, so if any lookup throws, no storage object is
        // created.
        return new MediaWrapperStorageDefault((AppScopes) $this$single.get(Reflection.getOrCreateKotlinClass(AppScopes.class), null, null),
                (RadioUrlProvider) $this$single.get(Reflection.getOrCreateKotlinClass(RadioUrlProvider.class), null, null),
                (AppContextProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null),
                (RiaCorePrefs) $this$single.get(Reflection.getOrCreateKotlinClass(RiaCorePrefs.class), null, null));
    }

    public static final ExoPlayerProvider createExoPlayerProvider(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Seven dependencies are resolved in argument order; resolving the helper also resolves
        // the storage, and both lookups return the same storage because it is a singleton.
        return new ExoPlayerProviderDefault((DorraRaAudio) $this$single.get(Reflection.getOrCreateKotlinClass(DorraRaAudio.class), null, null),
                (MediaWrapperStorage) $this$single.get(Reflection.getOrCreateKotlinClass(MediaWrapperStorage.class), null, null),
                (CheckedUserAgentProvider) $this$single.get(Reflection.getOrCreateKotlinClass(CheckedUserAgentProvider.class), null, null),
                (AppContextProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null),
                (ExoPlayerMediaHelper) $this$single.get(Reflection.getOrCreateKotlinClass(ExoPlayerMediaHelper.class), null, null),
                (RiaCorePrefs) $this$single.get(Reflection.getOrCreateKotlinClass(RiaCorePrefs.class), null, null),
                (AppScopes) $this$single.get(Reflection.getOrCreateKotlinClass(AppScopes.class), null, null));
    }

    /**
     * Returns the default helper implementation under the ExoPlayerMediaHelper type, wired to the
     * shared storage singleton.
     */
    public static final ExoPlayerMediaHelper createMediaHelper(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ExoPlayerMediaHelperDefault((MediaWrapperStorage) $this$single.get(Reflection.getOrCreateKotlinClass(MediaWrapperStorage.class), null, null));
    }

    /**
     * Returns the one static module built when the class is initialized, so repeated calls don't
     * run defineModule again.
     */
    public static final Module getModule() {
        return module;
    }
}
