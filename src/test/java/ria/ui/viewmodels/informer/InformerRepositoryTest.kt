/*
 * Tests InformerRepository as Koin provides it. startApp starts Koin with the user prefs module, a
 * context provider that returns the Robolectric application, an AppPrefsProviderImpl and the
 * informer modules, then takes the repository from GlobalContext. One entry is marked shown and
 * Koin is restarted over the same application. The result shows the shown mark is kept in the
 * prefs rather than in the repository object.
 */
package ria.ui.viewmodels.informer

import android.app.Application
import android.content.Context
import com.DefaultSharedPrefsNameProvider
import com.InformerRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ria.ui.viewmodels.di.informerViewModelsModules
import ru.belrolia.riadata.core.AppPrefsProviderImpl
import ru.belrolia.riadata.core.di.external.AppContextProvider
import ru.belrolia.riadata.core.di.internal.AppPrefsProvider
import ru.belrolia.riadata.informer.Broadcasting
import ru.belrolia.riadata.informer.Online
import ru.belrolia.riadata.settings.di.modules.AppPrefsModuleKt

/** The informer's rule for online entries: an entry shown once stays hidden, the rest come newest first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InformerRepositoryTest {

    @After
    fun tearDown() {
        // Koin's global context refuses a second startKoin while one is running, so it is stopped
        // after each test.
        stopKoin()
    }

    private fun startApp(app: Application): InformerRepository {
        val providers = module {
            single<AppContextProvider> { object : AppContextProvider { override fun getAppContext(): Context = app } }
            single<AppPrefsProvider> { AppPrefsProviderImpl(get(), DefaultSharedPrefsNameProvider()) }
        }
        startKoin { modules(AppPrefsModuleKt.getUserPrefsModule(), providers, informerViewModelsModules) }
        // The type to resolve is inferred from the return type, InformerRepository.
        return GlobalContext.get().get()
    }

    private fun entry(publishedAt: Int, title: String) = Broadcasting().apply {
        // Only publishedAt and title are set; the newest-first order is by publishedAt.
        this.publishedAt = publishedAt
        this.title = title
    }

    @Test
    fun shownEntriesStayHiddenAfterARestartAndTheOthersComeNewestFirst() {
        val app: Application = RuntimeEnvironment.getApplication()
        val first = entry(100, "first")
        val second = entry(200, "second")
        val third = entry(300, "third")
        val online = Online().apply { broadcasting = listOf(first, second, third) }

        val repository = startApp(app)
        repository.setIsShown(second)
        // second (200) is hidden; the others come newest first, third (300) before first (100).
        assertEquals(listOf(third, first), repository.getUnshownBroadcasting(online))

        // A later start reads the shown entries back from the prefs.
        stopKoin()
        val restarted = startApp(app)
        assertEquals(listOf(third, first), restarted.getUnshownBroadcasting(online))
        // An Online with no broadcasting set gives an empty list, not null.
        assertEquals(emptyList<Broadcasting>(), restarted.getUnshownBroadcasting(Online()))
    }
}
