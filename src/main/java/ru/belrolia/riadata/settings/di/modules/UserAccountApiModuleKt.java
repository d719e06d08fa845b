/*
 * Two alternative Koin modules, each binding ApiUserDataSource as a lazily created singleton in
 * the root scope. The real module builds it as a Retrofit proxy and pulls the Retrofit instance
 * from the same scope when it is first requested. The fake module returns a
 * FakeApiUserDataSourceImpl and needs no dependencies. Both register the same type with no
 * qualifier, so they produce the same index key and compete for one slot.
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

import ru.belrolia.riadata.settings.di.internal.ApiUserDataSource;
import ru.belrolia.riadata.settings.storage.ApiUserDataSourceImpl;
import ru.belrolia.riadata.settings.storage.FakeApiUserDataSourceImpl;

public final class UserAccountApiModuleKt {
    /**
     * The false argument is createdAtStart, so get_createdAtStart() is false in the declare
     * methods. The factory is therefore never added to the eager list, and the instance is built
     * on the first lookup.
     */
    private static final Module userAccountApiModule = ModuleDSLKt.module(false, module -> declareUserAccountApiModule(module));
    private static final Module fakeUserAccountApiModule = ModuleDSLKt.module(false, module -> declareFakeUserAccountApiModule(module));

    // Registers ApiUserDataSource as a root-scope singleton backed by Retrofit
    private static final Unit declareUserAccountApiModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // The lambda adapts the typed definition to Koin's Function2, so it can be stored in the
        // BeanDefinition and run later by the factory.
        Function2 definitionFunction = (scope, parameters) -> userAccountApiDefinition((Scope) scope, (ParametersHolder) parameters);
        Kind kind = Kind.Singleton;
        ScopeRegistry.Companion registryCompanion = ScopeRegistry.Companion;
        StringQualifier rootQualifier = registryCompanion.getRootScopeQualifier();
        List secondaryTypes = CollectionsKt.emptyList();
        BeanDefinition definition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(ApiUserDataSource.class), null, definitionFunction, kind, secondaryTypes);
        // The key combines the primary type ApiUserDataSource, no qualifier and the root scope
        // qualifier. A lookup such as scope.get(ApiUserDataSource, null, null) is matched against
        // this key.
        String mapping = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, registryCompanion.getRootScopeQualifier());
        // SingleInstanceFactory runs the definition once and hands back that instance on later
        // lookups.
        SingleInstanceFactory factory = new SingleInstanceFactory(definition);
        module.saveMapping(mapping, factory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory);
        }
        new Pair<>(module, factory);
        return Unit.INSTANCE;
    }

    // Registers the fake ApiUserDataSource as a root-scope singleton
    private static final Unit declareFakeUserAccountApiModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        Function2 definitionFunction = (scope, parameters) -> fakeUserAccountApiDefinition((Scope) scope, (ParametersHolder) parameters);
        Kind kind = Kind.Singleton;
        ScopeRegistry.Companion registryCompanion = ScopeRegistry.Companion;
        StringQualifier rootQualifier = registryCompanion.getRootScopeQualifier();
        List secondaryTypes = CollectionsKt.emptyList();
        BeanDefinition definition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(ApiUserDataSource.class), null, definitionFunction, kind, secondaryTypes);
        // Gives the same key as the real module, because only the definition function differs.
        String mapping = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, registryCompanion.getRootScopeQualifier());
        SingleInstanceFactory factory = new SingleInstanceFactory(definition);
        module.saveMapping(mapping, factory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory);
        }
        new Pair<>(module, factory);
        return Unit.INSTANCE;
    }

    private static final ApiUserDataSource userAccountApiDefinition(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Retrofit is resolved from the scope when the data source is created, so a Retrofit
        // definition must exist whenever ApiUserDataSource is first requested.
        return provideUseApi((Retrofit) scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null));
    }

    private static final ApiUserDataSource provideUseApi(Retrofit retrofit) {
        // Retrofit builds a dynamic proxy for the interface ApiUserDataSourceImpl, and the cast
        // requires that interface to be an ApiUserDataSource.
        Object create = retrofit.create(ApiUserDataSourceImpl.class);
        // Asserts that the value returned from Java is not null before it leaves as a non-null
        // type.
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        return (ApiUserDataSource) create;
    }

    private static final ApiUserDataSource fakeUserAccountApiDefinition(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The fake takes nothing from the scope, so it works without any Retrofit definition.
        return provideUseApi();
    }

    /**
     * An overload told apart only by taking no arguments. Each call makes a new object, but the
     * singleton factory calls it only once.
     */
    private static final ApiUserDataSource provideUseApi() {
        return new FakeApiUserDataSourceImpl();
    }

    public static final Module getUserAccountApiModule() {
        return userAccountApiModule;
    }

    public static final Module getFakeUserAccountApiModule() {
        return fakeUserAccountApiModule;
    }
}
