/*
 * Builds a new Retrofit client for MSMeterApi on each call, with a fixed base URL, a Gson
 * converter and an OkHttp client. Every response passes through an interceptor that buffers its
 * body first.
 */
package net.dorrara.mediatagsdk.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MSMeterModule {

    private static final String TAG = MSMeterModule.class.getName();

    public static MSMeterApi provideMSMeterApiClient(){
        Gson gson = new GsonBuilder().create();

        // Reads the body fully and rebuilds the response with a fresh body holding the same content
        OkHttpClient.Builder client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Response originalResponse = chain.proceed(chain.request());
            // string() reads the whole body into memory and consumes it, so a new body must be
            // built from the copy before the response is returned.
            String responseBodyString = originalResponse.body().string();
            originalResponse.body().close();
            return originalResponse.newBuilder().body(ResponseBody.create(originalResponse.body().contentType(), responseBodyString)).build();
        });
        // Read, write and connect timeouts are each 30 seconds.
        client.readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS);

        // Retrofit requires the base URL to end with a slash.
        return new Retrofit.Builder().baseUrl("https://ms-counter.ru/e/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client.build())
                .build().create(MSMeterApi.class);
    }
}
