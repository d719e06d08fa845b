/*
 * Builds a Retrofit client with one GET call that takes its full URL at call time and parses the
 * JSON reply into AnswerInformer with Gson. Factory.create sets up an OkHttp client with a
 * User-Agent network interceptor and 5, 10 and 20 second connect, write and read timeouts.
 */
package ru.belrolia.reader5.util.informer

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

import ru.belrolia.reader5.data.informer.AnswerInformer
import ru.belrolia.reader5.di.UserAgentInterceptor

interface InformerHttpService {
    @GET
    fun getInfo(@Url url: String): Call<AnswerInformer>

    companion object Factory {
        fun create(): InformerHttpService {
            val okHttpClient = OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addNetworkInterceptor(UserAgentInterceptor())
                    .build()

            // Retrofit.Builder requires a base URL. An absolute URL passed to getInfo replaces it
            // completely.
            return Retrofit.Builder()
                    .baseUrl("https://news.example")
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(InformerHttpService::class.java)
        }
    }
}
