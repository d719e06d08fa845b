/*
 * Builds the Retrofit service for podcast requests against a fixed base URL, with Gson parsing.
 * Each makeRetrofitService call creates a new OkHttp client with a silent logging interceptor, a
 * User-Agent network interceptor, and long timeouts.
 */
package ru.belrolia.reader5.util.podcast

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ru.belrolia.reader5.di.UserAgentInterceptor

object PodcastRetrofitFactory {

    const val BASE_URL = "https://mobileapi.news.example"

    private fun makeLoggingInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        // At level NONE, requests pass through without being logged. Raising the level here turns
        // on logging for every podcast call.
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        return interceptor
    }

    private fun makeOkHttpClient(): OkHttpClient {
        val clientBuilder = OkHttpClient.Builder().addInterceptor(makeLoggingInterceptor())
        clientBuilder.addNetworkInterceptor(UserAgentInterceptor())
        // The connect and read timeouts are 120 seconds and the write timeout is 90 seconds, much
        // longer than the informer client's.
        clientBuilder.connectTimeout(120, TimeUnit.SECONDS)
        clientBuilder.readTimeout(120, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(90, TimeUnit.SECONDS)
        return clientBuilder.build()
    }

    fun makeRetrofitService(): PodcastRetrofitService {
        return Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(makeOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(PodcastRetrofitService::class.java)
    }

}
