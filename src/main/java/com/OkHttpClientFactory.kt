package com

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import ru.belrolia.reader5.di.UserAgentInterceptor

/**
 * The HTTP client the audio player streams through: the app's User-Agent on every request, and
 * request lines logged when logging is asked for.
 */
object OkHttpClientFactory {
    @JvmStatic
    fun create(logging: Boolean): OkHttpClient {
        val builder = OkHttpClient.Builder().addNetworkInterceptor(UserAgentInterceptor())
        if (logging) {
            builder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
        }
        return builder.build()
    }
}
