/*
 * Defines a Koin module that maps three repository interfaces to implementations.
 * ICatalogRepository maps to CatalogRepositoryImpl and INewsRepository to NewsImpl as singletons,
 * and IArticlesRepository maps to ArticlesImpl as a factory. Each definition is keyed by its
 * interface with no name qualifier and no secondary types, so callers must request the interface;
 * the implementation classes cannot be resolved on their own. The module is built once when the
 * class loads and returned by getRepositoriesModule.
 */
package ru.belrolia.reader5.di;

import kotlin.jvm.functions.Function2;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import org.koin.dsl.ModuleDSLKt;
import org.koin.core.module.Module;
import kotlin.collections.CollectionsKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import kotlin.Unit;

import java.util.List;

import kotlin.Pair;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.scope.Scope;

import ru.belrolia.reader5.repository.CatalogRepositoryImpl;
import ru.belrolia.reader5.repository.ICatalogRepository;
import ru.belrolia.reader5.repository.articles.ArticlesImpl;
import ru.belrolia.reader5.repository.articles.IArticlesRepository;
import ru.belrolia.reader5.repository.news.INewsRepository;
import ru.belrolia.reader5.repository.news.NewsImpl;

public final class RepositoryModuleKt {
    private static final Module repositoriesModule = ModuleDSLKt.module(false, module -> {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // None of the creators read the scope or parameters, so the implementations are built with
        // no arguments and no dependencies injected by Koin.
        final Function2<Scope, ParametersHolder, ICatalogRepository> createCatalogRepository = (Scope $this$single, ParametersHolder it) -> {
            Intrinsics.checkNotNullParameter($this$single, "$this$single");
            Intrinsics.checkNotNullParameter(it, "it");
            return new CatalogRepositoryImpl();
        };
        // Singleton kind, shared with the news repository below: one instance per Koin
        // application, created on first lookup.
        final Kind kind = Kind.Singleton;
        final Qualifier scope = ScopeRegistry.Companion.getRootScopeQualifier();
        final List secondaryTypes = CollectionsKt.emptyList();
        final BeanDefinition singleInstance = new BeanDefinition(scope, Reflection.getOrCreateKotlinClass(ICatalogRepository.class), null, createCatalogRepository, kind, secondaryTypes);
        // The key is built from the interface class, the null name and the root scope qualifier,
        // so a lookup must use exactly the interface type with no name.
        String mapping = BeanDefinitionKt.indexKey(singleInstance.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier());
        final SingleInstanceFactory instanceFactory = new SingleInstanceFactory(singleInstance);
        module.saveMapping(mapping, instanceFactory);
        // This is false for this module as built with createdAtStart false, so neither singleton
        // is created at startup.
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(instanceFactory);
        }
        new Pair<>(module, instanceFactory);
        final Function2<Scope, ParametersHolder, INewsRepository> createNewsRepository = (Scope $this$single, ParametersHolder it) -> {
            Intrinsics.checkNotNullParameter($this$single, "$this$single");
            Intrinsics.checkNotNullParameter(it, "it");
            return new NewsImpl();
        };
        final Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        final List secondaryTypes2 = CollectionsKt.emptyList();
        // Reuses the same singleton kind variable; only the type and the creator differ from the
        // catalog definition.
        final BeanDefinition singleInstance2 = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(INewsRepository.class), null, createNewsRepository, kind, secondaryTypes2);

        String mapping2 = BeanDefinitionKt.indexKey(singleInstance2.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier());
        final SingleInstanceFactory instanceFactory2 = new SingleInstanceFactory(singleInstance2);
        module.saveMapping(mapping2, instanceFactory2);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(instanceFactory2);
        }
        new Pair<>(module, instanceFactory2);
        // The articles repository is the one factory here: each lookup gets a new ArticlesImpl,
        // unlike the catalog and news repositories.
        final Function2<Scope, ParametersHolder, IArticlesRepository> createArticlesRepository = (Scope $this$factory, ParametersHolder it) -> {
            Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
            Intrinsics.checkNotNullParameter(it, "it");
            return new ArticlesImpl();
        };
        final Kind kind5 = Kind.Factory;
        final Qualifier qualifier2 = ScopeRegistry.Companion.getRootScopeQualifier();
        final List secondaryTypes3 = CollectionsKt.emptyList();
        final BeanDefinition singleInstance3 = new BeanDefinition(qualifier2, Reflection.getOrCreateKotlinClass(IArticlesRepository.class), null, createArticlesRepository, kind5, secondaryTypes3);
        String mapping3 = BeanDefinitionKt.indexKey(singleInstance3.getPrimaryType(), null, qualifier2);
        // A FactoryInstanceFactory keeps no instance and is not put in the eager list, so no
        // createdAtStart check is needed.
        final FactoryInstanceFactory instanceFactory3 = new FactoryInstanceFactory(singleInstance3);
        module.saveMapping(mapping3, instanceFactory3);
        new Pair<>(module, instanceFactory3);
        return Unit.INSTANCE;
    });

    public static final Module getRepositoriesModule() {
        return repositoriesModule;
    }
}
