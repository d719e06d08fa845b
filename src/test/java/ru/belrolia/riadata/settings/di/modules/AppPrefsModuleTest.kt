/*
 * Resolves the user prefs module in a standalone Koin application, supplying only an application
 * context and an AppPrefsProviderImpl built on it. It checks which implementation each prefs
 * interface resolves to, that the rating store is one shared instance, that a write through it
 * lands in the app's shared preferences file, and the starting font value of the core prefs.
 */
package ru.belrolia.riadata.settings.di.modules

import android.app.Application
import android.content.Context
import com.DefaultSharedPrefsNameProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.belrolia.riadata.core.AppPrefsProviderImpl
import ru.belrolia.riadata.core.di.external.AppContextProvider
import ru.belrolia.riadata.core.di.internal.AppPrefsProvider
import ru.belrolia.riadata.settings.di.internal.RiaBestPrefs
import ru.belrolia.riadata.settings.di.internal.RiaCorePrefs
import ru.belrolia.riadata.settings.di.internal.RiaFeedPrefs
import ru.belrolia.riadata.settings.di.internal.RiaRatingPrefs
import ru.belrolia.riadata.settings.prefs.RiaBestPrefsImpl
import ru.belrolia.riadata.settings.prefs.RiaFeedPrefsImpl
import ru.belrolia.riadata.settings.prefs.RiaRatingPrefsImpl

/** The prefs module that KoinStarter loads, resolved the way the screens resolve it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppPrefsModuleTest {

    @Test
    fun userPrefsModuleHandsOutOneStoreOfEachKindOverTheSharedFile() {
        val app: Application = RuntimeEnvironment.getApplication()
        val providers = module {
            single<AppContextProvider> { object : AppContextProvider { override fun getAppContext(): Context = app } }
            // The module takes AppPrefsProvider from outside, and get() here is filled by the
            // context provider bound on the line above.
            single<AppPrefsProvider> { AppPrefsProviderImpl(get(), DefaultSharedPrefsNameProvider()) }
        }
        val koin = koinApplication { modules(AppPrefsModuleKt.getUserPrefsModule(), providers) }.koin

        val rating = koin.get<RiaRatingPrefs>()
        assertTrue(rating is RiaRatingPrefsImpl)
        // Two lookups return the same object, so every caller that resolves the rating prefs works
        // with one store.
        assertSame(rating, koin.get<RiaRatingPrefs>())
        rating.appSessionCount = 3
        // Setting appSessionCount to 3 is read back under the key rating_app_session_counter in
        // the named file, which shows the store persists there.
        assertEquals(3, app.getSharedPreferences("simply_the_best", Context.MODE_PRIVATE).getInt("rating_app_session_counter", 0))

        assertTrue(koin.get<RiaFeedPrefs>() is RiaFeedPrefsImpl)
        assertTrue(koin.get<RiaBestPrefs>() is RiaBestPrefsImpl)
        // This module's core prefs start from the first font size position.
        assertEquals(1.0f, koin.get<RiaCorePrefs>().riaFont, 0f)
    }
}
