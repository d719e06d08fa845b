/*
 * One Koin module that registers two lazily created root-scope singletons. UserAccountRepository
 * is built as UserAccountRepositoryImpl from ApiUserDataSource and NetworkPathsProvider.
 * UserAccountPrefs is built as UserAccountPrefsImpl from AppPrefsProvider and TokenProvider.
 * ApiUserDataSource comes from whichever UserAccountApiModuleKt module is loaded, so the
 * repository runs against either the Retrofit or the fake data source. Dependencies are looked up
 * only when each singleton is first requested.
 */
package ru.belrolia.riadata.settings.di.modules;

import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;
import kotlin.collections.CollectionsKt;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.List;

import kotlin.Pair;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.scope.Scope;

import ru.belrolia.riadata.core.di.internal.AppPrefsProvider;
import ru.belrolia.riadata.settings.di.external.NetworkPathsProvider;
import ru.belrolia.riadata.settings.di.external.TokenProvider;
import ru.belrolia.riadata.settings.di.internal.ApiUserDataSource;
import ru.belrolia.riadata.settings.di.internal.UserAccountPrefs;
import ru.belrolia.riadata.settings.di.internal.UserAccountRepository;
import ru.belrolia.riadata.settings.storage.UserAccountPrefsImpl;
import ru.belrolia.riadata.settings.storage.UserAccountRepositoryImpl;

public final class UserAccountRepoModuleKt {
    /**
     * createdAtStart is false, so both eager checks below are skipped, and neither object exists
     * until something asks for it.
     */
    private static final Module userAccountRepoModule = ModuleDSLKt.module(false, module -> declareUserAccountRepoModule(module));

    // Registers the repository and the account prefs as root-scope singletons
    private static final Unit declareUserAccountRepoModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        Function2 definitionFunction = (scope, parameters) -> userAccountRepositoryDefinition((Scope) scope, (ParametersHolder) parameters);
        Kind kind = Kind.Singleton;
        ScopeRegistry.Companion registryCompanion = ScopeRegistry.Companion;
        StringQualifier rootQualifier = registryCompanion.getRootScopeQualifier();
        List secondaryTypes = CollectionsKt.emptyList();
        // The first definition has primary type UserAccountRepository, no qualifier and the root
        // scope.
        BeanDefinition definition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(UserAccountRepository.class), null, definitionFunction, kind, secondaryTypes);
        String mapping = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, registryCompanion.getRootScopeQualifier());
        SingleInstanceFactory factory = new SingleInstanceFactory(definition);
        module.saveMapping(mapping, factory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory);
        }
        new Pair<>(module, factory);
        // The second definition reuses kind, so UserAccountPrefs is also a singleton; its own
        // factory and key keep it apart from the repository.
        Function2 prefsDefinitionFunction = (scope, parameters) -> userAccountPrefsDefinition((Scope) scope, (ParametersHolder) parameters);
        StringQualifier prefsRootQualifier = registryCompanion.getRootScopeQualifier();
        List prefsSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition prefsDefinition = new BeanDefinition(prefsRootQualifier, Reflection.getOrCreateKotlinClass(UserAccountPrefs.class), null, prefsDefinitionFunction, kind, prefsSecondaryTypes);
        // This key differs from the repository's key only by primary type, so the two mappings do
        // not collide.
        String prefsMapping = BeanDefinitionKt.indexKey(prefsDefinition.getPrimaryType(), null, registryCompanion.getRootScopeQualifier());
        SingleInstanceFactory prefsFactory = new SingleInstanceFactory(prefsDefinition);
        module.saveMapping(prefsMapping, prefsFactory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(prefsFactory);
        }
        new Pair<>(module, prefsFactory);
        return Unit.INSTANCE;
    }

    private static final UserAccountRepository userAccountRepositoryDefinition(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Both dependencies are resolved from the same scope at first creation. The
        // ApiUserDataSource binding decides whether real or fake calls are made.
        return new UserAccountRepositoryImpl((ApiUserDataSource) scope.get(Reflection.getOrCreateKotlinClass(ApiUserDataSource.class), null, null), (NetworkPathsProvider) scope.get(Reflection.getOrCreateKotlinClass(NetworkPathsProvider.class), null, null));
    }

    private static final UserAccountPrefs userAccountPrefsDefinition(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // When this module is loaded into the root scope that GlobalInjectionsKt.userAccPrefs
        // reads, static callers and injected callers share this one UserAccountPrefsImpl.
        return new UserAccountPrefsImpl((AppPrefsProvider) scope.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null), (TokenProvider) scope.get(Reflection.getOrCreateKotlinClass(TokenProvider.class), null, null));
    }

    /**
     * Returns the one Module built at class initialisation, so repeated calls give the same
     * object.
     */
    public static final Module getUserAccountRepoModule() {
        return userAccountRepoModule;
    }
}
