/*
 * Declares a Retrofit interface with two GET calls whose URL is given in full on each call, plus a
 * factory that builds the working client. createService assembles an OkHttp client with an
 * optional proxy, an optional proxy authenticator, 30-second connect and call timeouts and the
 * user-agent interceptor taken from the dependency graph's root scope. It then wraps the client in
 * Retrofit with a Gson converter. The fixed base URL only satisfies the Retrofit builder, since an
 * absolute @Url argument replaces it.
 */
package ru.belrolia.reader4.util.geo;

import com.DependencyGraph;
import kotlin.jvm.internal.Reflection;
import com.ArticleIssuer;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

import ru.belrolia.riadata.core.di.external.UserAgentInterceptor;

public interface HttpService {
    /**
     * Exposes the factory through the interface, so callers can reach createService as
     * HttpService.INSTANCE.
     */
    HttpServiceFactory INSTANCE = HttpServiceFactory.INSTANCE;

    @GET
    Call<ArticleIssuer> getArticleIssuerId(@Url String path);

    @GET
    Call<Object> getGeo(@Url String geoUrl);

    final class HttpServiceFactory {

        public static final HttpServiceFactory INSTANCE = new HttpServiceFactory();

        /**
         * Copies the request that drew the proxy's challenge and sets Proxy-Authorization to the
         * credentials, replacing any value already on that header.
         */
        public static final Request buildProxyAuthRequest(String credentials, Route route, Response response) {
            return response.request().newBuilder()
                    .header("Proxy-Authorization", credentials)
                    .build();
        }

        public final HttpService createService(final String credentials, final Proxy proxy) {
            // The authenticator resends the failed request with the given Proxy-Authorization
            // value, and gives up when the proxy has already rejected that value.
            final Authenticator authenticator = (credentials != null) ?
                    (route, response) -> credentials.equals(response.request().header("Proxy-Authorization"))
                            ? null : buildProxyAuthRequest(credentials, route, response) : null;
            final OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (proxy != null) {
                builder.proxy(proxy);
            }
            if (authenticator != null) {
                builder.proxyAuthenticator(authenticator);
            }
            // callTimeout bounds the whole call, including redirects, retries and reading the
            // body, while connectTimeout bounds only opening each connection; both are 30 seconds.
            final TimeUnit seconds = TimeUnit.SECONDS;
            builder.connectTimeout(30L, seconds);
            builder.callTimeout(30L, seconds);

            // The interceptor is looked up by its Kotlin class in the root scope and cast to
            // Interceptor. As a network interceptor it runs on every request actually sent,
            // including authenticator retries.
            final Interceptor interceptor = (Interceptor) DependencyGraph.INSTANCE.get().getScopeRegistry()
                    .getRootScope()
                    .get(Reflection.getOrCreateKotlinClass(UserAgentInterceptor.class), null, null);
            builder.addNetworkInterceptor(interceptor);

            final OkHttpClient client = builder.build();
            final HttpService service = new Retrofit.Builder()
                    .baseUrl("https://reader.example")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(HttpService.class);

            return service;
        }
    }
}
