/*
 * Two alternative Koin modules, each binding UserViewModel as a lazily created root-scope
 * singleton. The real module assembles UserViewModelImpl from six scope lookups. These include
 * UserAccountPrefs and UserAccountRepository from UserAccountRepoModuleKt, and the Retrofit and
 * TokenProvider definitions the other modules also resolve. The fake module builds
 * FakeUserViewModelImpl with no dependencies. Both use the same type and no qualifier, so they
 * share one index key, and because the kind is Singleton every root-scope lookup gets the same
 * view model object.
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

import retrofit2.Retrofit;

import ru.belrolia.riadata.core.di.external.AppContextProvider;
import ru.belrolia.riadata.core.di.external.IssuerProvider;
import ru.belrolia.riadata.settings.di.external.TokenProvider;
import ru.belrolia.riadata.settings.di.internal.UserAccountPrefs;
import ru.belrolia.riadata.settings.di.internal.UserAccountRepository;
import ru.belrolia.riadata.settings.di.internal.UserViewModel;
import ru.belrolia.riadata.settings.viewmodel.FakeUserViewModelImpl;
import ru.belrolia.riadata.settings.viewmodel.UserViewModelImpl;

public final class UserAccountViewModelModuleKt {
    /**
     * createdAtStart is false, so nothing is built until the first lookup, and a missing
     * dependency shows up only at that point.
     */
    private static final Module userAccountViewModelModule = ModuleDSLKt.module(false, module -> declareUserAccountViewModelModule(module));
    private static final Module fakeUserAccountViewModelModule = ModuleDSLKt.module(false, module -> declareFakeUserAccountViewModelModule(module));

    // Registers UserViewModel as a root-scope singleton
    private static final Unit declareUserAccountViewModelModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        Function2 definitionFunction = (scope, parameters) -> userViewModelDefinition((Scope) scope, (ParametersHolder) parameters);
        Kind kind = Kind.Singleton;
        ScopeRegistry.Companion registryCompanion = ScopeRegistry.Companion;
        StringQualifier rootQualifier = registryCompanion.getRootScopeQualifier();
        List secondaryTypes = CollectionsKt.emptyList();
        // secondaryTypes is empty and the primary type is the interface UserViewModel. Callers
        // must therefore ask for UserViewModel, not UserViewModelImpl, to reach this factory.
        BeanDefinition definition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(UserViewModel.class), null, definitionFunction, kind, secondaryTypes);
        String mapping = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, registryCompanion.getRootScopeQualifier());
        SingleInstanceFactory factory = new SingleInstanceFactory(definition);
        module.saveMapping(mapping, factory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory);
        }
        new Pair<>(module, factory);
        return Unit.INSTANCE;
    }

    // Registers the fake UserViewModel as a root-scope singleton
    private static final Unit declareFakeUserAccountViewModelModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        Function2 definitionFunction = (scope, parameters) -> fakeUserViewModelDefinition((Scope) scope, (ParametersHolder) parameters);
        Kind kind = Kind.Singleton;
        ScopeRegistry.Companion registryCompanion = ScopeRegistry.Companion;
        StringQualifier rootQualifier = registryCompanion.getRootScopeQualifier();
        List secondaryTypes = CollectionsKt.emptyList();
        // Uses the same primary type and root qualifier as the real definition, and so the same
        // mapping key.
        BeanDefinition definition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(UserViewModel.class), null, definitionFunction, kind, secondaryTypes);
        String mapping = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, registryCompanion.getRootScopeQualifier());
        SingleInstanceFactory factory = new SingleInstanceFactory(definition);
        module.saveMapping(mapping, factory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory);
        }
        new Pair<>(module, factory);
        return Unit.INSTANCE;
    }

    private static final UserViewModel userViewModelDefinition(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Each of the six arguments is looked up by class with no qualifier, in constructor order,
        // at first creation. Every one of them needs a definition reachable from the root scope.
        return new UserViewModelImpl((AppContextProvider) scope.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null), (IssuerProvider) scope.get(Reflection.getOrCreateKotlinClass(IssuerProvider.class), null, null), (UserAccountPrefs) scope.get(Reflection.getOrCreateKotlinClass(UserAccountPrefs.class), null, null), (UserAccountRepository) scope.get(Reflection.getOrCreateKotlinClass(UserAccountRepository.class), null, null), (Retrofit) scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null), (TokenProvider) scope.get(Reflection.getOrCreateKotlinClass(TokenProvider.class), null, null));
    }

    private static final UserViewModel fakeUserViewModelDefinition(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Ignores the scope, so the fake view model can be created with none of the six
        // dependencies registered.
        return new FakeUserViewModelImpl();
    }

    /**
     * Both getters return a Module built once at class initialisation, so repeated calls give the
     * same object.
     */
    public static final Module getUserAccountViewModelModule() {
        return userAccountViewModelModule;
    }

    public static final Module getFakeUserAccountViewModelModule() {
        return fakeUserAccountViewModelModule;
    }
}
