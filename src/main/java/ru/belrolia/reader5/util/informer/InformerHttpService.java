/*
 * Declares a Retrofit API with one GET call whose address is supplied per call, plus a singleton
 * Factory that builds it. create() configures an OkHttp client with connect, write and read
 * timeouts and a UserAgentInterceptor as its network interceptor. It then binds Retrofit with a
 * Gson converter that parses responses into AnswerInformer. Every create() call builds a new
 * client and service.
 */
package ru.belrolia.reader5.util.informer;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

import ru.belrolia.reader5.data.informer.AnswerInformer;
import ru.belrolia.reader5.di.UserAgentInterceptor;

public interface InformerHttpService {

    @GET
    Call<AnswerInformer> getInfo(@Url String ver);

    Factory FACTORY = Factory.$$INSTANCE;

    final class Factory  {
        final static Factory $$INSTANCE = new Factory();

        public final InformerHttpService create() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(5L, TimeUnit.SECONDS);
            builder.writeTimeout(10L, TimeUnit.SECONDS);
            builder.readTimeout(20L, TimeUnit.SECONDS);
            builder.addNetworkInterceptor(new UserAgentInterceptor());
            OkHttpClient client = builder.build();
            // the endpoint is passed per call via @Url
            Object service = (new Retrofit.Builder()).baseUrl("https://informer.example")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(InformerHttpService.class);
            return (InformerHttpService) service;
        }

        private Factory() {}
    }
}
