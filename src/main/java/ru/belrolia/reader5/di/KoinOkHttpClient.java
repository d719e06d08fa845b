/*
 * Builds an OkHttpClient with a user-agent interceptor taken from Koin's root scope, followed by a
 * logging interceptor.
 */
package ru.belrolia.reader5.di;

import com.BuildFlags;
import com.DependencyGraph;
import kotlin.jvm.internal.Reflection;
import com.UnsafeOkHttpClient;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import ru.belrolia.riadata.core.di.external.UserAgentInterceptor;

public final class KoinOkHttpClient {
    public final OkHttpClient build() {
        final var builder = new OkHttpClient.Builder();

        if (BuildFlags.isDebugBuild()) {
            UnsafeOkHttpClient.trustAllCertificates(builder, false);
        }

        // A UserAgentInterceptor definition must already be loaded in the root scope when build
        // runs, or the Koin lookup fails.
        final Interceptor userAgentInterceptor = (Interceptor) DependencyGraph.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(UserAgentInterceptor.class), null, null);

        builder.addInterceptor(userAgentInterceptor);

        final var loggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE makes the logger record nothing.
        loggingInterceptor.level(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(loggingInterceptor);

        return builder.build();
    }
}
