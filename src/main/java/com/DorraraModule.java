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

public abstract class DorraraModule {

    /**
     * Builds the Koin module once on class load.
     */
    public static final Module dorraraModule = ModuleKt.module(false, DorraraModule::defineModule, 1, null);

    public static final Module getModule() {
        return dorraraModule;
    }

    /**
     * Registers DorraraSdkWrapper as a root-scoped singleton with no extra bound types.
     */
    public static final Unit defineModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");

        Function2<Scope, ParametersHolder, DorraraSdkWrapper> definition = DorraraModule::createSdkWrapper;

        ScopeQualifiers.Root root = ScopeQualifiers.ROOT;

        BeanDefinition<DorraraSdkWrapper> beanDefinition = new BeanDefinition<>(
                root.getQualifier(),
                Reflection.getOrCreateKotlinClass(DorraraSdkWrapper.class),
                null,
                definition,
                Kind.Singleton,
                CollectionsHelper.emptyList());

        // The key combines the primary type with the root qualifier, so a second registration
        // under the same key may clash with this one.
        String key = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, root.getQualifier());

        SingleInstanceFactory factory = new SingleInstanceFactory(beanDefinition);
        Module.saveDefinition(module, key, factory, false, 4, null);

        // Eagerly created singletons are also queued so that they are built when the container
        // starts.
        if (module.getCreatedAtStart()) {
            module.getFactories().add(factory);
        }

        // The resulting definition pair is not used.
        new Pair<>(module, factory);

        return Unit.INSTANCE;
    }

    /**
     * Each call makes a fresh instance; the singleton factory ensures it is called only once per
     * container.
     */
    public static final DorraraSdkWrapper createSdkWrapper(Scope single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DorraraSdkWrapperImpl();
    }
}
