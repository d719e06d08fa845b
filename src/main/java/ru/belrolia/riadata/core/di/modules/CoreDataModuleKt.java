/*
 * Builds the Koin module for the core data layer, created once when the class initializes and
 * returned by getCoreDataModule. Four definitions go into the root scope, keyed by their interface
 * type with no name qualifier. Each definition points at a private creator that pulls its
 * dependencies from the resolving scope. CheckedUserAgentProvider, AppContextProvider and
 * SharedPrefsNameProvider must be bound by some loaded module before the definitions that need
 * them are first resolved, or that resolution fails.
 */
package ru.belrolia.riadata.core.di.modules;

import org.koin.core.instance.FactoryInstanceFactory;
import kotlin.jvm.functions.Function2;
import org.koin.core.definition.BeanDefinitionKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.collections.CollectionsKt;
import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import kotlin.Unit;

import kotlin.Pair;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.scope.Scope;

import ru.belrolia.riadata.core.AppPrefsProviderImpl;
import ru.belrolia.riadata.core.AppScopesImpl;
import ru.belrolia.riadata.core.di.external.AppContextProvider;
import ru.belrolia.riadata.core.di.external.CheckedUserAgentProvider;
import ru.belrolia.riadata.core.di.external.SharedPrefsNameProvider;
import ru.belrolia.riadata.core.di.external.UserAgentInterceptor;
import ru.belrolia.riadata.core.di.internal.AppPrefsProvider;
import ru.belrolia.riadata.core.di.internal.AppScopes;
import ru.belrolia.riadata.core.di.internal.PermissionHelper;
import ru.belrolia.riadata.core.di.internal.UserAgentInterceptorDefault;
import ru.belrolia.riadata.core.permissionHelper.PermissionHelperImpl;

public final class CoreDataModuleKt {
    /**
     * The false argument is createdAtStart. With it, get_createdAtStart() is false, the eager
     * branches below are skipped, and each singleton is built on its first get.
     */
    private static final Module coreDataModule = ModuleDSLKt.module(false, module -> configureCoreDataModule(module));

    // Registers the user agent interceptor, app scopes and prefs provider as singletons
    // and the permission helper as a factory
    private static final Unit configureCoreDataModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // Adapts the creator so Koin can call it with the resolving scope and the caller's
        // parameters.
        Function2 userAgentDefinition = (scope, params) -> createUserAgentInterceptor((Scope) scope, (ParametersHolder) params);
        Kind kind = Kind.Singleton;
        ScopeRegistry.Companion defaults = ScopeRegistry.Companion;
        Qualifier qualifierRootQualifier = defaults.getRootScopeQualifier();
        // The arguments are the root scope qualifier, the primary type, a null name qualifier, the
        // creator, the Singleton kind and no secondary types. So only a lookup by
        // UserAgentInterceptor finds this definition, not one by UserAgentInterceptorDefault.
        BeanDefinition beanDefinition = new BeanDefinition(qualifierRootQualifier, Reflection.getOrCreateKotlinClass(UserAgentInterceptor.class), null, userAgentDefinition, kind, CollectionsKt.emptyList());
        // The key is built from type, null name and root scope. A get of UserAgentInterceptor with
        // no qualifier builds the same key.
        String indexKey = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, defaults.getRootScopeQualifier());
        // Creates the instance once and returns it to every later get.
        SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory(beanDefinition);
        module.saveMapping(indexKey, singleInstanceFactory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(singleInstanceFactory);
        }
        new Pair(module, singleInstanceFactory);
        Function2 appScopesDefinition = (scope, params) -> createAppScopes((Scope) scope, (ParametersHolder) params);
        Qualifier qualifierRootQualifier2 = defaults.getRootScopeQualifier();
        // As a singleton, every consumer shares the same three scopes and their Jobs.
        BeanDefinition beanDefinition2 = new BeanDefinition(qualifierRootQualifier2, Reflection.getOrCreateKotlinClass(AppScopes.class), null, appScopesDefinition, kind, CollectionsKt.emptyList());
        String indexKey2 = BeanDefinitionKt.indexKey(beanDefinition2.getPrimaryType(), null, defaults.getRootScopeQualifier());
        SingleInstanceFactory singleInstanceFactory2 = new SingleInstanceFactory(beanDefinition2);
        module.saveMapping(indexKey2, singleInstanceFactory2);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(singleInstanceFactory2);
        }
        new Pair(module, singleInstanceFactory2);
        Function2 appPrefsDefinition = (scope, params) -> createAppPrefsProvider((Scope) scope, (ParametersHolder) params);
        Qualifier qualifierRootQualifier3 = defaults.getRootScopeQualifier();
        // There is one provider instance, but it still reopens the prefs file on each prefs()
        // call.
        BeanDefinition beanDefinition3 = new BeanDefinition(qualifierRootQualifier3, Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, appPrefsDefinition, kind, CollectionsKt.emptyList());
        String indexKey3 = BeanDefinitionKt.indexKey(beanDefinition3.getPrimaryType(), null, defaults.getRootScopeQualifier());
        SingleInstanceFactory singleInstanceFactory3 = new SingleInstanceFactory(beanDefinition3);
        module.saveMapping(indexKey3, singleInstanceFactory3);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(singleInstanceFactory3);
        }
        new Pair(module, singleInstanceFactory3);
        Function2 permissionHelperDefinition = (scope, params) -> createPermissionHelper((Scope) scope, (ParametersHolder) params);
        Qualifier qualifierRootQualifier4 = defaults.getRootScopeQualifier();
        // Kind.Factory with FactoryInstanceFactory means every get builds a new
        // PermissionHelperImpl. This definition also has no eager-start check, unlike the three
        // singletons.
        BeanDefinition beanDefinition4 = new BeanDefinition(qualifierRootQualifier4, Reflection.getOrCreateKotlinClass(PermissionHelper.class), null, permissionHelperDefinition, Kind.Factory, CollectionsKt.emptyList());
        String indexKey4 = BeanDefinitionKt.indexKey(beanDefinition4.getPrimaryType(), null, qualifierRootQualifier4);
        FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition4);
        module.saveMapping(indexKey4, factoryInstanceFactory);
        new Pair(module, factoryInstanceFactory);
        return Unit.INSTANCE;
    }

    /**
     * Resolves CheckedUserAgentProvider from the same scope with no qualifier or parameters.
     * Because the interceptor is a singleton, its cached User-Agent stays for the whole Koin
     * lifetime.
     */
    private static final UserAgentInterceptor createUserAgentInterceptor(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new UserAgentInterceptorDefault((CheckedUserAgentProvider) scope.get(Reflection.getOrCreateKotlinClass(CheckedUserAgentProvider.class), null, null));
    }

    private static final AppScopes createAppScopes(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Needs no injected dependencies, since the dispatchers come from kotlinx Dispatchers.
        return new AppScopesImpl();
    }

    private static final AppPrefsProvider createAppPrefsProvider(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Both providers are resolved when the instance is created, so they must be bound before
        // the first AppPrefsProvider get.
        return new AppPrefsProviderImpl((AppContextProvider) scope.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null), (SharedPrefsNameProvider) scope.get(Reflection.getOrCreateKotlinClass(SharedPrefsNameProvider.class), null, null));
    }

    private static final PermissionHelper createPermissionHelper(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // Built with no arguments; the scope and parameters go unused.
        return new PermissionHelperImpl();
    }

    /**
     * Returns the single Module built during class initialization, the same object on every call.
     */
    public static final Module getCoreDataModule() {
        return coreDataModule;
    }
}
