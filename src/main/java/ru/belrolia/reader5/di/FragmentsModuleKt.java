/*
 * Builds a Koin module once, when the class loads, that registers CatalogFragment,
 * ListOfArticlesFragment and PagerArticlesFragment as factory definitions in the root scope, so
 * every lookup creates a new fragment. Each registration follows the same steps: a creator lambda,
 * then a BeanDefinition for the fragment class with no name qualifier and no secondary types, then
 * an index key from type and scope, then a FactoryInstanceFactory saved under that key.
 * getFragmentsModule returns the built module.
 */
package ru.belrolia.reader5.di;

import org.koin.core.instance.FactoryInstanceFactory;
import kotlin.jvm.functions.Function2;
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
import org.koin.core.scope.Scope;

import ru.belrolia.reader5.fragment.CatalogFragment;
import ru.belrolia.reader5.fragment.ListOfArticlesFragment;
import ru.belrolia.reader5.ui.fragment.PagerArticlesFragment;

public final class FragmentsModuleKt {
    /**
     * The false argument is Koin's createdAtStart flag; this module adds none of its definitions
     * to the eager list.
     */
    private static final Module fragmentsModule = ModuleDSLKt.module(false, module -> {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // The creator ignores both the scope and any parameters passed to get, so fragments cannot
        // receive constructor arguments through Koin.
        final Function2<Scope, ParametersHolder, CatalogFragment> createCatalogFragment = (Scope $this$fragment, ParametersHolder it) -> {
            Intrinsics.checkNotNullParameter($this$fragment, "$this$fragment");
            Intrinsics.checkNotNullParameter(it, "it");
            return new CatalogFragment();
        };
        final Qualifier scope = ScopeRegistry.Companion.getRootScopeQualifier();
        // The Factory kind is reused for all three definitions, and it is what makes each
        // resolution build a fresh instance.
        final Kind kind = Kind.Factory;
        final List secondaryTypes = CollectionsKt.emptyList();
        final BeanDefinition singleInstance = new BeanDefinition(scope, Reflection.getOrCreateKotlinClass(CatalogFragment.class), null, createCatalogFragment, kind, secondaryTypes);
        // The key combines the class, the null name qualifier and the root scope qualifier, so a
        // second definition of the same class here would produce the same key.
        String mapping = BeanDefinitionKt.indexKey(singleInstance.getPrimaryType(), null, scope);
        final FactoryInstanceFactory instanceFactory = new FactoryInstanceFactory(singleInstance);
        // Saving the mapping is what makes the class resolvable; without it the definition exists
        // but no lookup finds it.
        module.saveMapping(mapping, instanceFactory);
        new Pair<>(module, instanceFactory);
        final Function2<Scope, ParametersHolder, ListOfArticlesFragment> createListOfArticlesFragment = (Scope $this$fragment, ParametersHolder it) -> {
            Intrinsics.checkNotNullParameter($this$fragment, "$this$fragment");
            Intrinsics.checkNotNullParameter(it, "it");
            return new ListOfArticlesFragment();
        };
        final Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        final List secondaryTypes2 = CollectionsKt.emptyList();
        // This follows the same steps as the catalog fragment, with a separately fetched but equal
        // root scope qualifier.
        final BeanDefinition singleInstance2 = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(ListOfArticlesFragment.class), null, createListOfArticlesFragment, kind, secondaryTypes2);
        String mapping2 = BeanDefinitionKt.indexKey(singleInstance2.getPrimaryType(), null, qualifier);
        final FactoryInstanceFactory instanceFactory2 = new FactoryInstanceFactory(singleInstance2);
        module.saveMapping(mapping2, instanceFactory2);
        new Pair<>(module, instanceFactory2);
        final Function2<Scope, ParametersHolder, PagerArticlesFragment> createPagerArticlesFragment = (Scope $this$fragment, ParametersHolder it) -> {
            Intrinsics.checkNotNullParameter($this$fragment, "$this$fragment");
            Intrinsics.checkNotNullParameter(it, "it");
            return new PagerArticlesFragment();
        };
        final Qualifier qualifier2 = ScopeRegistry.Companion.getRootScopeQualifier();
        final List secondaryTypes3 = CollectionsKt.emptyList();
        final BeanDefinition singleInstance3 = new BeanDefinition(qualifier2, Reflection.getOrCreateKotlinClass(PagerArticlesFragment.class), null, createPagerArticlesFragment, kind, secondaryTypes3);
        String mapping3 = BeanDefinitionKt.indexKey(singleInstance3.getPrimaryType(), null, qualifier2);
        final FactoryInstanceFactory instanceFactory3 = new FactoryInstanceFactory(singleInstance3);
        module.saveMapping(mapping3, instanceFactory3);
        new Pair<>(module, instanceFactory3);
        return Unit.INSTANCE;
    });

    public static final Module getFragmentsModule() {
        return fragmentsModule;
    }
}
