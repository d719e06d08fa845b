/*
 * Defines a Koin module with one singleton: a PodcastRetrofitService that Retrofit creates, using
 * a Retrofit instance that another definition in the same Koin graph must supply. The lambda
 * resolves Retrofit at creation time and passes it to providePodcastApi. getApiPodcastModule
 * exposes the module built when the class loads.
 */
package ru.belrolia.reader5.di;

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
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.scope.Scope;

import retrofit2.Retrofit;

import ru.belrolia.reader5.util.podcast.PodcastRetrofitService;

public final class PodcastModuleKt {
    private static final Module apiPodcastModule = ModuleDSLKt.module(false, module -> {
        Intrinsics.checkNotNullParameter(module, "$this$module");

        final Function2<Scope, ParametersHolder, PodcastRetrofitService> createPodcastApi = (Scope $this$single, ParametersHolder it) -> {
            Intrinsics.checkNotNullParameter($this$single, "$this$single");
            Intrinsics.checkNotNullParameter(it, "it");
            // Retrofit is resolved only when the service is first requested, so its module must be
            // loaded before that request, not before this module.
            final Retrofit retrofit = $this$single.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null);
            return providePodcastApi(retrofit);
        };
        // Singleton kind: the first resolution creates the service and later lookups get that same
        // instance.
        final Kind kind = Kind.Singleton;
        final Qualifier scope = ScopeRegistry.Companion.getRootScopeQualifier();
        final List secondaryTypes = CollectionsKt.emptyList();
        final BeanDefinition singleInstance = new BeanDefinition(scope, Reflection.getOrCreateKotlinClass(PodcastRetrofitService.class), null, createPodcastApi, kind, secondaryTypes);
        String mapping = BeanDefinitionKt.indexKey(singleInstance.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier());
        final SingleInstanceFactory instanceFactory = new SingleInstanceFactory(singleInstance);
        module.saveMapping(mapping, instanceFactory);
        // The module was built with createdAtStart false, so this branch adds nothing and the
        // service is not created at startup.
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(instanceFactory);
        }
        new Pair<>(module, instanceFactory);
        return Unit.INSTANCE;
    });

    private static PodcastRetrofitService providePodcastApi(Retrofit retrofit) {
        final var it = retrofit.create(PodcastRetrofitService.class);
        // Throws if create returned null, so callers only ever receive a non-null service.
        Intrinsics.checkNotNullExpressionValue(it, "create(...)");
        return it;
    }

    public static final Module getApiPodcastModule() {
        return apiPodcastModule;
    }
}
