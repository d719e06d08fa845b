/*
 * Builds the Koin module that supplies the app's network stack as three root-scope singletons: a
 * Gson, an OkHttpClient and a Retrofit. The definition function registers a factory for each type,
 * and nothing is created until the first request. At that point the Retrofit factory pulls the
 * Gson and OkHttpClient from this module, plus a NetworkPathsProvider that some other loaded
 * module has to define. The provide methods hold the actual construction. The Retrofit base URL
 * comes from the provider's account scheme, host and optional port.
 */
package ru.belrolia.reader5.di;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import org.koin.core.definition.BeanDefinitionKt;
import kotlin.jvm.internal.Reflection;
import org.koin.dsl.ModuleDSLKt;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import kotlin.Unit;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Objects;

import kotlin.Pair;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.scope.Scope;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.belrolia.riadata.settings.di.external.NetworkPathsProvider;
import ru.belrolia.shared.log.klog.KLog;

public final class RetrofitKt {

    /**
     * Built once when the class loads; the false argument means the definitions are not marked for
     * creation at Koin start, so the eager-instance branches in defineRetrofitModule are skipped.
     */
    private static final Module retrofitModule = ModuleDSLKt.module(false,
            module -> defineRetrofitModule(module));
    public static final Module getRetrofitModule(){return retrofitModule;}

    /**
     * Registers each definition the same way: a lambda that builds the value, a Singleton
     * BeanDefinition in the root scope with no qualifier and no secondary types, an index key made
     * from type, qualifier and scope, and a SingleInstanceFactory saved under that key.
     */
    private static final Unit defineRetrofitModule(Module module){
        Function2<Scope, ParametersHolder, Gson> createGson =
                (Scope $this$single, ParametersHolder it) -> RetrofitKt.provideGson();
        ScopeRegistry.Companion qualifiers = ScopeRegistry.Companion;
        Qualifier q = qualifiers.getRootScopeQualifier();
        Kind kind = Kind.Singleton;
        BeanDefinition definition = new BeanDefinition(q, Reflection.getOrCreateKotlinClass(Gson.class),  null, (Function2) createGson, kind, CollectionsKt.emptyList());
        String mapping = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null,qualifiers.getRootScopeQualifier());
        // SingleInstanceFactory runs the lambda on the first get and hands back that same instance
        // afterwards, so all consumers share one Gson.
        SingleInstanceFactory instanceFactory = new SingleInstanceFactory(definition);
        module.saveMapping(mapping, instanceFactory);
        if (module.get_createdAtStart()) module.getEagerInstances().add(instanceFactory);
        new Pair<>(module, instanceFactory);


        Function2<Scope, ParametersHolder, OkHttpClient> createHttpClient =
                (Scope $this$single, ParametersHolder it) -> RetrofitKt.provideHttpClient();
        qualifiers = ScopeRegistry.Companion;
        q = qualifiers.getRootScopeQualifier();
        kind = Kind.Singleton;
        definition = new BeanDefinition(q, Reflection.getOrCreateKotlinClass(OkHttpClient.class),  null, (Function2) createHttpClient, kind, CollectionsKt.emptyList());
        mapping = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null,qualifiers.getRootScopeQualifier());
        instanceFactory = new SingleInstanceFactory(definition);
        module.saveMapping(mapping, instanceFactory);
        if (module.get_createdAtStart()) module.getEagerInstances().add(instanceFactory);
        new Pair<>(module, instanceFactory);


        // Resolution order is Gson, OkHttpClient, then NetworkPathsProvider; if the provider is
        // not registered in the Koin application, this get throws when Retrofit is first
        // requested.
        Function2<Scope, ParametersHolder, Retrofit> createRetrofit =
                (Scope $this$single, ParametersHolder it) ->
                        RetrofitKt.provideRetrofit(
                                $this$single.get(Reflection.getOrCreateKotlinClass(Gson.class),
                                        null, null),
                                $this$single.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class),
                                        null, null),
                                $this$single.get(Reflection.getOrCreateKotlinClass(NetworkPathsProvider.class),
                                        null, null)
                        );

            q = qualifiers.getRootScopeQualifier();
            kind = Kind.Singleton;
            definition = new BeanDefinition(q, Reflection.getOrCreateKotlinClass(Retrofit.class),  null, (Function2) createRetrofit, kind, CollectionsKt.emptyList());
            mapping = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null,qualifiers.getRootScopeQualifier());
            instanceFactory = new SingleInstanceFactory(definition);
            module.saveMapping(mapping, instanceFactory);
            if (module.get_createdAtStart()) module.getEagerInstances().add(instanceFactory);
                new Pair<>(module, instanceFactory);


        return Unit.INSTANCE;
    }

    /**
     * Lenient parsing accepts JSON that strict mode rejects, such as unquoted names; IDENTITY
     * naming maps each JSON key to the field with exactly the same name, so a key like article_id
     * only fills a field spelled article_id.
     */
    private static final Gson provideGson() {
        Gson out = new GsonBuilder()
                .setLenient()
                .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                .create();
        return out;
    }
    private static final OkHttpClient provideHttpClient() {
        KoinOkHttpClient client = new KoinOkHttpClient();
        return client.build();
    }
    private static final Retrofit provideRetrofit(
            Gson gson,
            OkHttpClient okHttpClient,
            NetworkPathsProvider networkPaths
    ){
        // Scheme and host are mandatory: requireNonNull throws NullPointerException when either is
        // null, and HttpUrl.Builder throws IllegalArgumentException for a scheme other than http
        // or https or for an invalid host.
        HttpUrl.Builder builder = new HttpUrl.Builder()
                .scheme(Objects.requireNonNull(networkPaths.accountScheme()));
        builder = builder.host(Objects.requireNonNull(networkPaths.accountHost()));
        Number port = networkPaths.accountSourcePort();
        // A null port keeps the scheme default, so https with no port gives 443 and http gives 80.
        if ( port != null)  builder = builder.port(port.intValue());

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .baseUrl(builder.build());
        KLog.debugLog("baseUrl " + builder);

        return retrofitBuilder.build();
    }
}
