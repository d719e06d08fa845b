/*
 * Builds the Koin module that supplies the three screen view models: catalog, news and articles.
 * Each is registered as a Factory in the root scope with no qualifier, so every request builds a
 * fresh view model and looks up its repository interface at that moment. The repositories are not
 * defined here. Resolution fails unless another loaded module provides ICatalogRepository,
 * INewsRepository and IArticlesRepository.
 */
package ru.belrolia.reader5.di;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.definition.BeanDefinitionKt;
import kotlin.jvm.internal.Reflection;
import org.koin.dsl.ModuleDSLKt;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import kotlin.Unit;

import kotlin.Pair;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.scope.Scope;

import ru.belrolia.reader5.repository.ICatalogRepository;
import ru.belrolia.reader5.repository.articles.IArticlesRepository;
import ru.belrolia.reader5.repository.news.INewsRepository;
import ru.belrolia.reader5.ui.viewmodel.ArticlesViewModel;
import ru.belrolia.reader5.ui.viewmodel.CatalogViewModel;
import ru.belrolia.reader5.ui.viewmodel.NewsViewModel;

public final class ViewModelsModuleKt {
    /**
     * Created once at class load with createdAtStart false; the definitions below never add
     * anything to the eager-instance list.
     */
    private static final Module viewModelsModules = ModuleDSLKt.module(false,
            module -> defineViewModelsModules((Module) module),1, null);

    public static final Module getViewModelsModules(){return viewModelsModules;}

    /**
     * Repeats one pattern per view model: a creation lambda that fetches the repository from the
     * scope passed in, a Factory-kind BeanDefinition, an index key from type, no qualifier and the
     * root scope qualifier, and a FactoryInstanceFactory saved under that key.
     */
    private static final Unit defineViewModelsModules(Module module){
        Function2<Scope, ParametersHolder, CatalogViewModel> createCatalogViewModel = (Scope Factory, ParametersHolder it) ->
        {
            return new CatalogViewModel((ICatalogRepository) Factory.get(
                    Reflection.getOrCreateKotlinClass(ICatalogRepository.class),
                    null, null));};

        ScopeRegistry.Companion qualifiers = ScopeRegistry.Companion;
        Qualifier q = qualifiers.getRootScopeQualifier();
        Kind kind = Kind.Factory;
        BeanDefinition definition = new BeanDefinition(q, Reflection.getOrCreateKotlinClass(CatalogViewModel.class),  null, (Function2) createCatalogViewModel, kind, CollectionsKt.emptyList());
        String mapping = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, q);
        // FactoryInstanceFactory calls the lambda on every get, so two screens asking for
        // CatalogViewModel receive separate instances, each with whatever ICatalogRepository the
        // scope resolves; if that repository is a singleton they share it.
        FactoryInstanceFactory instanceFactory = new FactoryInstanceFactory(definition);
        module.saveMapping(mapping, instanceFactory);
        new Pair<>(module, instanceFactory);


        Function2<Scope, ParametersHolder, NewsViewModel> createNewsViewModel = (Scope Factory, ParametersHolder it) ->
        {
            // The repository is looked up with no qualifier and no parameters, so it must be
            // registered under the bare INewsRepository type.
            return new NewsViewModel((INewsRepository) Factory.get(
                    Reflection.getOrCreateKotlinClass(INewsRepository.class),
                    null,
                    null
            ));
        };
        qualifiers = ScopeRegistry.Companion;
        q = qualifiers.getRootScopeQualifier();
        kind = Kind.Factory;
        definition = new BeanDefinition(q, Reflection.getOrCreateKotlinClass(NewsViewModel.class),  null, (Function2) createNewsViewModel, kind, CollectionsKt.emptyList());
        mapping = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, q);
        instanceFactory = new FactoryInstanceFactory(definition);
        module.saveMapping(mapping, instanceFactory);
        new Pair<>(module, instanceFactory);


        Function2<Scope, ParametersHolder, ArticlesViewModel> createArticlesViewModel = (Scope Factory, ParametersHolder it) ->
        {
            return new ArticlesViewModel((IArticlesRepository) Factory.get(
                    Reflection.getOrCreateKotlinClass(IArticlesRepository.class),
                    null,
                    null
            ));
        };
        qualifiers = ScopeRegistry.Companion;
        q = qualifiers.getRootScopeQualifier();
        kind = Kind.Factory;
        definition = new BeanDefinition(q, Reflection.getOrCreateKotlinClass(ArticlesViewModel.class),  null, (Function2) createArticlesViewModel, kind, CollectionsKt.emptyList());
        mapping = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, q);
        instanceFactory = new FactoryInstanceFactory(definition);
        module.saveMapping(mapping, instanceFactory);
        new Pair<>(module, instanceFactory);


        return Unit.INSTANCE;
    }
}
