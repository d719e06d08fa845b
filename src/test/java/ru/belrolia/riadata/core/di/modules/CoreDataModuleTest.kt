/*
 * Builds a standalone Koin application from the core data module plus test bindings for the three
 * values it takes from outside: the application context, the prefs file name provider and the
 * checked User-Agent. One test checks that the prefs provider writes into the file the app opens
 * by name. The other sends a real request through the module's UserAgentInterceptor to a loopback
 * HTTP server and reads back the header that arrived.
 */
package ru.belrolia.riadata.core.di.modules

import android.app.Application
import android.content.Context
import com.DefaultSharedPrefsNameProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.belrolia.riadata.core.di.external.AppContextProvider
import ru.belrolia.riadata.core.di.external.CheckedUserAgentProvider
import ru.belrolia.riadata.core.di.external.SharedPrefsNameProvider
import ru.belrolia.riadata.core.di.external.UserAgentInterceptor
import ru.belrolia.riadata.core.di.internal.AppPrefsProvider

/** The core data module that KoinStarter loads: the shared prefs file and the User-Agent header. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoreDataModuleTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Each call creates a separate Koin instance with its own User-Agent, without starting a
     * global Koin context, so the two tests share no singletons.
     */
    private fun koin(userAgent: String) = koinApplication {
        modules(CoreDataModuleKt.getCoreDataModule(), module {
            single<AppContextProvider> { object : AppContextProvider { override fun getAppContext(): Context = app } }
            single<SharedPrefsNameProvider> { DefaultSharedPrefsNameProvider() }
            single<CheckedUserAgentProvider> {
                object : CheckedUserAgentProvider { override fun provideCheckedUserAgent() = userAgent }
            }
        })
    }.koin

    @Test
    fun prefsProviderOpensTheAppsSharedFile() {
        val prefs = koin("ua").get<AppPrefsProvider>().prefs()
        // commit() writes synchronously, so reading through the Context on the next line sees the
        // value.
        prefs.edit().putString("probe", "v").commit()
        assertEquals("v", app.getSharedPreferences("simply_the_best", Context.MODE_PRIVATE).getString("probe", null))
    }

    @Test
    fun everyRequestCarriesTheEngineUserAgentWithoutCharactersAHeaderCannotHold() {
        var seen: String? = null
        // Port 0 lets the system pick a free port, and the actual host and port are read back from
        // server.address when the URL is built.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            seen = exchange.requestHeaders.getFirst("User-Agent")
            // Status 204 with length -1 sends no body, and closing the exchange completes the
            // reply so that execute() returns.
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        server.start()
        try {
            val client = OkHttpClient.Builder().addInterceptor(koin("Reader/1.0 (Android; тест)").get<UserAgentInterceptor>()).build()
            val url = "http://${server.address.address.hostAddress}:${server.address.port}/feed"
            client.newCall(Request.Builder().url(url).build()).execute().close()
        } finally {
            server.stop(0)
        }
        // The non-ASCII word has been stripped from the provided agent, while the ASCII around it,
        // including the space before the closing parenthesis, is kept.
        assertEquals("Reader/1.0 (Android; )", seen)
    }
}
