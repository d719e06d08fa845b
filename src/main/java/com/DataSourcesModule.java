/*
 * Builds one Koin module that binds thirteen provider types to singleton factories in the root
 * scope. Each binding pairs a static create method, used as the instance builder, with a bound
 * type. defineDataModule repeats the same registration steps for each binding, and appModule runs
 * it once when the class loads. Builders resolve their dependencies from the scope only when an
 * instance is first requested, so registration order does not matter. A binding whose dependency
 * is never registered fails at that first request, not at load. AppInfo and the audio player
 * depend on other bindings made here.
 */
package com;

import java.util.List;

import kotlin.Pair;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.scope.Scope;

import ru.belrolia.reader5.data.update.AutoUpdateInfoProviderImpl;
import ru.belrolia.riadata.core.di.external.AppContextProvider;
import ru.belrolia.riadata.core.di.external.AutoUpdateInfoProvider;
import ru.belrolia.riadata.core.di.external.BuildConfigProvider;
import ru.belrolia.riadata.core.di.external.CheckedUserAgentProvider;
import ru.belrolia.riadata.core.di.external.IssuerProvider;
import ru.belrolia.riadata.core.di.external.DorraraSdkWrapper;
import ru.belrolia.riadata.core.di.external.SharedPrefsNameProvider;
import ru.belrolia.riadata.core.di.internal.AppPrefsProvider;
import ru.belrolia.riadata.settings.di.external.NetworkPathsProvider;
import ru.belrolia.riadata.settings.di.external.TokenProvider;
import ru.belrolia.riadata.settings.di.internal.RiaCorePrefs;
import ru.belrolia.utils.impl.AnalyticsExoPlayerImpl;
import ru.belrolia.utils.impl.DorraRaAudioImpl;
import ru.belrolia.reader.BuildConfig;
import ru.belrolia.reader5.util.dorraRa.DorraRaVideo;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;
import org.koin.core.registry.ScopeRegistry;

public abstract class DataSourcesModule {
    /**
     * Created once during static initialization. The false argument is the module's createdAtStart
     * flag, and the lambda fills the new module through defineDataModule.
     */
    public static final Module appModule = ModuleDSLKt.module(false,
            module -> defineDataModule(module));

    // Registers every provider below as a singleton in the root scope.
    public static final Unit defineDataModule(Module module) {
        // Kotlin's null check on the module receiver: a null module fails here with an exception
        // before any binding is made.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // Adapts the static creator to Koin's two-argument builder. Koin calls it with the
        // resolving scope and the caller's parameters, and for a singleton that happens only on
        // the first request.
        Function2 builder = (scope, params) -> createAutoUpdateInfoProvider((Scope) scope, (ParametersHolder) params);
        // This one Kind value is reused by all fourteen definitions below, so each bound type
        // yields a single shared instance per container.
        Kind kind = Kind.Singleton;
        ScopeRegistry.Companion registry = ScopeRegistry.Companion;
        // Every definition is attached to the root scope qualifier, so these bindings live in the
        // container's root scope and are visible to lookups that reach it.
        StringQualifier qualifier = registry.getRootScopeQualifier();
        // With no secondary types, each instance can be looked up only by its bound type, not by
        // its implementation class or another interface.
        List secondaryTypes = CollectionsKt.emptyList();
        // The arguments are the scope qualifier, the bound type, a null name qualifier, the
        // builder, the kind and the secondary types. The null name means lookups need no
        // qualifier.
        BeanDefinition definition = new BeanDefinition(qualifier,
                Reflection.getOrCreateKotlinClass(AutoUpdateInfoProvider.class), null, builder, kind, secondaryTypes);
        // The index key combines the bound type, the null name and the root scope qualifier, so a
        // later definition with the same three parts gets the same key.
        String key = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, registry.getRootScopeQualifier());
        // SingleInstanceFactory builds the instance through the builder on its first request and
        // returns that cached object afterwards.
        SingleInstanceFactory factory = new SingleInstanceFactory(definition);
        // Stores the factory under its key in the module; the container reads these mappings when
        // the module is loaded.
        module.saveMapping(key, factory);
        // appModule passes false for createdAtStart, so this branch is skipped for it and the
        // instance is built lazily. If the flag were true, the factory would also be queued for
        // creation when the container starts.
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory);
        }
        new Pair<>(module, factory);
        // Bound as DorraRaVideo: the app's one video measurement object.
        Function2 builder1 = (scope, params) -> createVideoPlayer((Scope) scope, (ParametersHolder) params);
        // The remaining bindings repeat the same qualifier, empty secondary list, key, factory and
        // eager check; only the builder and the bound type change.
        StringQualifier qualifier1 = registry.getRootScopeQualifier();
        List secondaryTypes1 = CollectionsKt.emptyList();
        BeanDefinition definition1 = new BeanDefinition(qualifier1,
                Reflection.getOrCreateKotlinClass(DorraRaVideo.class), null, builder1, kind, secondaryTypes1);
        String key1 = BeanDefinitionKt.indexKey(definition1.getPrimaryType(), null, registry.getRootScopeQualifier());
        SingleInstanceFactory factory1 = new SingleInstanceFactory(definition1);
        module.saveMapping(key1, factory1);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory1);
        }
        new Pair<>(module, factory1);
        // Bound as DorraRaAudio. Its builder resolves RadioUrlProvider, which is registered further
        // down, and the player's MediaWrapperStorage. That order works
        // because dependencies are looked up when an instance is built, not when it is registered.
        Function2 builder2 = (scope, params) -> createAudioPlayer((Scope) scope, (ParametersHolder) params);
        StringQualifier qualifier2 = registry.getRootScopeQualifier();
        List secondaryTypes2 = CollectionsKt.emptyList();
        BeanDefinition definition2 = new BeanDefinition(qualifier2,
                Reflection.getOrCreateKotlinClass(DorraRaAudio.class), null, builder2, kind, secondaryTypes2);
        String key2 = BeanDefinitionKt.indexKey(definition2.getPrimaryType(), null, registry.getRootScopeQualifier());
        SingleInstanceFactory factory2 = new SingleInstanceFactory(definition2);
        module.saveMapping(key2, factory2);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory2);
        }
        new Pair<>(module, factory2);
        // Depends on MediaWrapperStorage. This module does not register it, so creating this
        // instance fails unless another loaded module does.
        Function2 builder3 = (scope, params) -> createExoPlayerAnalytics((Scope) scope, (ParametersHolder) params);
        StringQualifier qualifier3 = registry.getRootScopeQualifier();
        List secondaryTypes3 = CollectionsKt.emptyList();
        BeanDefinition definition3 = new BeanDefinition(qualifier3,
                Reflection.getOrCreateKotlinClass(AnalyticsExoPlayer.class), null, builder3, kind, secondaryTypes3);
        String key3 = BeanDefinitionKt.indexKey(definition3.getPrimaryType(), null, registry.getRootScopeQualifier());
        SingleInstanceFactory factory3 = new SingleInstanceFactory(definition3);
        module.saveMapping(key3, factory3);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory3);
        }
        new Pair<>(module, factory3);
        // IssuerProvider binding; its builder resolves RiaCorePrefs from the scope when the
        // singleton is first built.
        Function2 builder4 = (scope, params) -> createIssuerProvider((Scope) scope, (ParametersHolder) params);
        StringQualifier qualifier4 = registry.getRootScopeQualifier();
        List secondaryTypes4 = CollectionsKt.emptyList();
        BeanDefinition definition4 = new BeanDefinition(qualifier4,
                Reflection.getOrCreateKotlinClass(IssuerProvider.class), null, builder4, kind, secondaryTypes4);
        String key4 = BeanDefinitionKt.indexKey(definition4.getPrimaryType(), null, registry.getRootScopeQualifier());
        SingleInstanceFactory factory4 = new SingleInstanceFactory(definition4);
        module.saveMapping(key4, factory4);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory4);
        }
        new Pair<>(module, factory4);
        // BuildConfigProvider binding; the builder takes nothing from the scope.
        Function2 builder5 = (scope, params) -> createBuildConfigProvider((Scope) scope, (ParametersHolder) params);
        StringQualifier qualifier5 = registry.getRootScopeQualifier();
        List secondaryTypes5 = CollectionsKt.emptyList();
        BeanDefinition definition5 = new BeanDefinition(qualifier5,
                Reflection.getOrCreateKotlinClass(BuildConfigProvider.class), null, builder5, kind, secondaryTypes5);
        String key5 = BeanDefinitionKt.indexKey(definition5.getPrimaryType(), null, registry.getRootScopeQualifier());
        SingleInstanceFactory factory5 = new SingleInstanceFactory(definition5);
        module.saveMapping(key5, factory5);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory5);
        }
        new Pair<>(module, factory5);
        // NetworkPathsProvider binding, built as PrefsNetworkPaths over the AppPrefsProvider
        // resolved from the scope.
        Function2 builder6 = (scope, params) -> createNetworkPathsProvider((Scope) scope, (ParametersHolder) params);
        StringQualifier qualifier6 = registry.getRootScopeQualifier();
        List secondaryTypes6 = CollectionsKt.emptyList();
        BeanDefinition definition6 = new BeanDefinition(qualifier6,
                Reflection.getOrCreateKotlinClass(NetworkPathsProvider.class), null, builder6, kind, secondaryTypes6);
        String key6 = BeanDefinitionKt.indexKey(definition6.getPrimaryType(), null, registry.getRootScopeQualifier());
        SingleInstanceFactory factory6 = new SingleInstanceFactory(definition6);
        module.saveMapping(key6, factory6);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory6);
        }
        new Pair<>(module, factory6);
        // Bound as RadioUrlProvider. The audio player above receives this same singleton.
        Function2 builder7 = (scope, params) -> createPlaybackState((Scope) scope, (ParametersHolder) params);
        StringQualifier qualifier7 = registry.getRootScopeQualifier();
        List secondaryTypes7 = CollectionsKt.emptyList();
        BeanDefinition definition7 = new BeanDefinition(qualifier7,
                Reflection.getOrCreateKotlinClass(RadioUrlProvider.class), null, builder7, kind, secondaryTypes7);
        String key7 = BeanDefinitionKt.indexKey(definition7.getPrimaryType(), null, registry.getRootScopeQualifier());
        SingleInstanceFactory factory7 = new SingleInstanceFactory(definition7);
        module.saveMapping(key7, factory7);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory7);
        }
        new Pair<>(module, factory7);
        // CheckedUserAgentProvider binding; its builder takes nothing from the scope.
        Function2 builder8 = (scope, params) -> createCheckedUserAgentProvider((Scope) scope, (ParametersHolder) params);
        StringQualifier qualifier8 = registry.getRootScopeQualifier();
        List secondaryTypes8 = CollectionsKt.emptyList();
        BeanDefinition definition8 = new BeanDefinition(qualifier8,
                Reflection.getOrCreateKotlinClass(CheckedUserAgentProvider.class), null, builder8, kind,
                secondaryTypes8);
        String key8 = BeanDefinitionKt.indexKey(definition8.getPrimaryType(), null, registry.getRootScopeQualifier());
        SingleInstanceFactory factory8 = new SingleInstanceFactory(definition8);
        module.saveMapping(key8, factory8);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory8);
        }
        new Pair<>(module, factory8);
        // AppContextProvider binding; AppInfo below resolves this same singleton to read the
        // package name.
        Function2 builder9 = (scope, params) -> createAppContextProvider((Scope) scope, (ParametersHolder) params);
        StringQualifier qualifier9 = registry.getRootScopeQualifier();
        List secondaryTypes9 = CollectionsKt.emptyList();
        BeanDefinition definition9 = new BeanDefinition(qualifier9,
                Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, builder9, kind, secondaryTypes9);
        String key9 = BeanDefinitionKt.indexKey(definition9.getPrimaryType(), null, registry.getRootScopeQualifier());
        SingleInstanceFactory factory9 = new SingleInstanceFactory(definition9);
        module.saveMapping(key9, factory9);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory9);
        }
        new Pair<>(module, factory9);
        // AppInfo binding. Building it first resolves AppContextProvider, which also creates that
        // singleton if nothing has requested it yet.
        Function2 builder10 = (scope, params) -> createAppInfo((Scope) scope, (ParametersHolder) params);
        StringQualifier qualifier10 = registry.getRootScopeQualifier();
        List secondaryTypes10 = CollectionsKt.emptyList();
        BeanDefinition definition10 = new BeanDefinition(qualifier10,
                Reflection.getOrCreateKotlinClass(AppInfo.class), null, builder10, kind, secondaryTypes10);
        String key10 = BeanDefinitionKt.indexKey(definition10.getPrimaryType(), null, registry.getRootScopeQualifier());
        SingleInstanceFactory factory10 = new SingleInstanceFactory(definition10);
        module.saveMapping(key10, factory10);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory10);
        }
        new Pair<>(module, factory10);
        // SharedPrefsNameProvider binding, built as DefaultSharedPrefsNameProvider with no scope
        // lookups.
        Function2 builder13 = (scope, params) -> createSharedPrefsNameProvider((Scope) scope, (ParametersHolder) params);
        StringQualifier qualifier13 = registry.getRootScopeQualifier();
        List secondaryTypes13 = CollectionsKt.emptyList();
        BeanDefinition definition13 = new BeanDefinition(qualifier13,
                Reflection.getOrCreateKotlinClass(SharedPrefsNameProvider.class), null, builder13, kind,
                secondaryTypes13);
        String key13 = BeanDefinitionKt.indexKey(definition13.getPrimaryType(), null, registry.getRootScopeQualifier());
        SingleInstanceFactory factory13 = new SingleInstanceFactory(definition13);
        module.saveMapping(key13, factory13);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory13);
        }
        new Pair<>(module, factory13);
        // TokenProvider binding, the last one; its builder takes nothing from the scope.
        Function2 builder14 = (scope, params) -> createTokenProvider((Scope) scope, (ParametersHolder) params);
        StringQualifier qualifier14 = registry.getRootScopeQualifier();
        List secondaryTypes14 = CollectionsKt.emptyList();
        BeanDefinition definition14 = new BeanDefinition(qualifier14,
                Reflection.getOrCreateKotlinClass(TokenProvider.class), null, builder14, kind, secondaryTypes14);
        String key14 = BeanDefinitionKt.indexKey(definition14.getPrimaryType(), null, registry.getRootScopeQualifier());
        SingleInstanceFactory factory14 = new SingleInstanceFactory(definition14);
        module.saveMapping(key14, factory14);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory14);
        }
        new Pair<>(module, factory14);
        // Returns Unit so the method fits the Kotlin lambda that the module builder expects.
        return Unit.INSTANCE;
    }

    /**
     * Returns the same module instance that was built during class initialization.
     */
    public static final Module getAppModule() {
        return appModule;
    }

    public static final AppInfo createAppInfo(Scope scope, ParametersHolder params) {
        // The receiver is the resolving scope and params holds the caller's parameters. Both are
        // checked for null, and params is otherwise unused, as in every creator below.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Resolves the AppContextProvider singleton registered above; if the lookup throws, no
        // AppInfo is built.
        AppContextProvider contextProvider = (AppContextProvider) scope.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null);
        // The package name comes from the application context and the version name from
        // BuildConfig; the last two constructor arguments are passed as null.
        return new AppInfo(contextProvider.getAppContext().getPackageName(), BuildConfig.VERSION_NAME, null, null);
    }

    public static final IssuerProvider createIssuerProvider(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Wraps the RiaCorePrefs resolved from the scope at build time; the auto-update provider
        // below resolves RiaCorePrefs the same way.
        return new IssuerProviderImpl((RiaCorePrefs) scope.get(Reflection.getOrCreateKotlinClass(RiaCorePrefs.class), null, null));
    }

    public static final BuildConfigProvider createBuildConfigProvider(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // A plain new instance with no dependencies; as a singleton it is built once per
        // container.
        return new BuildConfigProviderImpl();
    }

    public static final AutoUpdateInfoProvider createAutoUpdateInfoProvider(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Builds AutoUpdateInfoProviderImpl over the RiaCorePrefs looked up from the scope at
        // build time.
        return new AutoUpdateInfoProviderImpl((RiaCorePrefs) scope.get(Reflection.getOrCreateKotlinClass(RiaCorePrefs.class), null, null));
    }

    public static final AppContextProvider createAppContextProvider(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Constructed with no arguments, so nothing is resolved from the scope.
        return new AppContextProviderImpl();
    }

    public static final SharedPrefsNameProvider createSharedPrefsNameProvider(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Constructed with no arguments; nothing is taken from the scope.
        return new DefaultSharedPrefsNameProvider();
    }

    public static final TokenProvider createTokenProvider(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // A new TokenProviderImpl; its builder makes no scope lookups.
        return new TokenProviderImpl();
    }

    public static final NetworkPathsProvider createNetworkPathsProvider(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // PrefsNetworkPaths is built over the AppPrefsProvider resolved from the scope, which is
        // its only dependency here.
        return new PrefsNetworkPaths((AppPrefsProvider) scope.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    /**
     * The radio stream address from the handshake (source 60).
     */
    public static final RadioUrlProvider createPlaybackState(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // A fresh RadioUrlProviderDefault with no scope lookups. Because the binding is a
        // singleton, the audio player and every other consumer share this one object.
        return new RadioUrlProviderDefault();
    }

    public static final DorraRaVideo createVideoPlayer(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Returns the existing static INSTANCE rather than building one, so the container hands
        // out that same object.
        return DorraRaVideo.INSTANCE;
    }

    public static final DorraRaAudio createAudioPlayer(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Resolves three dependencies in order: DorraraSdkWrapper, RadioUrlProvider and
        // MediaWrapperStorage. If any lookup throws, no audio player is created and the exception
        // reaches the caller that made the first request.
        return new DorraRaAudioImpl((DorraraSdkWrapper) scope.get(Reflection.getOrCreateKotlinClass(DorraraSdkWrapper.class), null, null), (RadioUrlProvider) scope.get(Reflection.getOrCreateKotlinClass(RadioUrlProvider.class), null, null), (MediaWrapperStorage) scope.get(Reflection.getOrCreateKotlinClass(MediaWrapperStorage.class), null, null));
    }

    public static final CheckedUserAgentProvider createCheckedUserAgentProvider(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Constructed with no arguments; nothing is taken from the scope.
        return new CheckedUserAgentProviderImpl();
    }

    /**
     * Takes the same MediaWrapperStorage binding that the audio player resolves.
     */
    public static final AnalyticsExoPlayer createExoPlayerAnalytics(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Wraps the MediaWrapperStorage looked up at build time in an AnalyticsExoPlayerImpl.
        return new AnalyticsExoPlayerImpl((MediaWrapperStorage) scope.get(Reflection.getOrCreateKotlinClass(MediaWrapperStorage.class), null, null));
    }
}
