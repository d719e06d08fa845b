/*
 * Builds a Koin module, exposed through getModule, whose one definition supplies DorraraSdkWrapper
 * as a singleton in the root scope, created as a new DorraraSdk. defineModule runs as the module
 * body when the static field is initialized. It builds the bean definition, stores its factory
 * under the definition's index key, and queues it for eager creation only if the module is created
 * at start.
 */
package com;

import kotlin.Pair;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.scope.Scope;

import ru.belrolia.riadata.core.di.external.DorraraSdkWrapper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.dsl.ModuleDSLKt;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;
import org.koin.core.module.Module;
import org.koin.core.registry.ScopeRegistry;

public abstract class DorraraModule {

    public static final Module dorraraModule = ModuleDSLKt.module(false, DorraraModule::defineModule);

    public static final Module getModule() {
        return dorraraModule;
    }

    /**
     * Registers DorraraSdkWrapper as a root-scoped singleton with no extra bound types.
     */
    public static final Unit defineModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");

        // Koin calls this for the first request; the scope and parameters it receives are only
        // null-checked.
        Function2<Scope, ParametersHolder, DorraraSdkWrapper> definition = DorraraModule::createSdkWrapper;

        ScopeRegistry.Companion root = ScopeRegistry.Companion;

        BeanDefinition<DorraraSdkWrapper> beanDefinition = new BeanDefinition<>(
                root.getRootScopeQualifier(),
                Reflection.getOrCreateKotlinClass(DorraraSdkWrapper.class),
                null,
                definition,
                Kind.Singleton,
                CollectionsKt.emptyList());

        // The key combines the primary type, no qualifier, and the root scope qualifier, so
        // lookups of DorraraSdkWrapper without a qualifier resolve to this factory.
        String key = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, root.getRootScopeQualifier());

        // SingleInstanceFactory builds the instance on first request and returns that same
        // instance afterwards.
        SingleInstanceFactory factory = new SingleInstanceFactory(beanDefinition);
        module.saveMapping(key, factory);

        // The module is built with module(false, ...), so this flag is false here and the instance
        // is created lazily.
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory);
        }

        // The resulting definition pair is not used.
        new Pair<>(module, factory);

        return Unit.INSTANCE;
    }

    public static final DorraraSdkWrapper createSdkWrapper(Scope single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DorraraSdk();
    }
}
