/*
 * Declares a Retrofit interface whose GET calls take the full request URL at call time, and builds
 * instances of it through its companion factory. Each factory call creates its own OkHttpClient.
 * That client can be routed through a proxy that gets a Proxy-Authorization header, has 30-second
 * limits and uses a network-level user-agent interceptor. It is then wrapped in Retrofit with a
 * Gson converter that turns response bodies into AnswerGeo or AnswerArticleId.
 */
package ru.belrolia.reader4.util.geo

import com.AnswerArticleId
import com.AnswerGeo
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url
import ru.belrolia.reader5.di.UserAgentInterceptor
import java.net.Proxy
import java.util.concurrent.TimeUnit

interface HttpService {

    @GET
    fun getGeo(@Url url: String): Call<AnswerGeo>

    @GET
    fun getArticleIssuerId(@Url url: String): Call<AnswerArticleId>

    /**
     * Фабрика сервисов
     *
     */
    companion object HttpServiceFactory {

        /**
         * Добавляет заголовок прокси в запрос, взятый из ответа сервера
         *
         * @param proxyAuth значение заголовка <code>Proxy-Authorization</code>
         * @param route     класс описывающий маршрут http запроса
         * @param response  класс описывающий ответ сервера
         * @return новый http запрос с добавленным заголовком
         */
        private fun withProxyAuth(
            proxyAuth: String,
            route: Route?,
            response: Response
        ): Request {
            // OkHttp calls this from proxyAuthenticator when the proxy answers 407. The rejected
            // request is copied and resent with the header set, replacing any earlier value of it.
            return response
                .request
                .newBuilder()
                .header("Proxy-Authorization", proxyAuth)
                .build()
        }

        /**
         * Создает сервис без прокси
         *
         */
        fun createService(): HttpService {
            // Both nulls leave the client with OkHttp's default proxy selection and no proxy
            // authenticator.
            return createServiceWithProxy(null, null)
        }

        /**
         * Создает сервис с прокси
         *
         * @param proxyAuth строка авторизации для прокси, задается в виде `проекст пробел закодированная в base64 строка логин:пароль`, например `Basic QWxhZGRpbjpvcGVuIHNlc2FtZQ==`
         * @param proxy     прокси для сервиса
         */
        fun createServiceWithProxy(
            proxyAuth: String?,
            proxy: Proxy?
        ): HttpService {
            val proxyAuthenticator =
                if (proxyAuth != null) Authenticator { route, response ->
                    // Give up when the proxy has already rejected this header value.
                    if (response.request.header("Proxy-Authorization") == proxyAuth) null
                    else withProxyAuth(proxyAuth, route, response)
                } else null
            val builder = OkHttpClient.Builder()
            if (proxy != null) {
                builder.proxy(proxy)
            }
            if (proxyAuthenticator != null) {
                builder.proxyAuthenticator(proxyAuthenticator)
            }
            // callTimeout bounds the whole call, including connecting, redirects and reading the
            // body. Read and write timeouts stay at OkHttp defaults.
            builder.connectTimeout(30, TimeUnit.SECONDS)
            builder.callTimeout(30, TimeUnit.SECONDS)
            // As a network interceptor it runs on every request actually sent, including
            // redirects.
            builder.addNetworkInterceptor(UserAgentInterceptor())
            val okHttpClient = builder.build()
            val retrofit = Retrofit.Builder()
                .baseUrl("https://reader.example")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            return retrofit.create(HttpService::class.java)
        }

        /** The factory, under the name the article loader reaches it by. */
        val factory: HttpServiceFactory
            get() = this

        fun create(proxyAuth: String?, proxy: Proxy?): HttpService = createServiceWithProxy(proxyAuth, proxy)
    }
}
