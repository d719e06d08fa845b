/*
 * Starts the Koin dependency container for the app. It binds the container to the application
 * instance and loads the view-model, repository, fragment, network and API modules.
 */
package ru.belrolia.reader5.util

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.fragment.koin.fragmentFactory
import org.koin.core.context.startKoin
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.di.apiPodcastModule
import ru.belrolia.reader5.di.apiUserModule
import ru.belrolia.reader5.di.fragmentsModule
import ru.belrolia.reader5.di.repositoriesModule
import ru.belrolia.reader5.di.retrofitModule
import ru.belrolia.reader5.di.viewModelsModules

class KoinStarter {

    companion object {
        fun doStartKoin() {
            // startKoin sets up a global container and throws if called a second time. This must
            // run once, after ReaderApp has an instance.
            startKoin {

                androidContext(ReaderApp.getInstance())

                // Registers Koin's fragment factory so that fragments declared in fragmentsModule
                // can be built through it.
                fragmentFactory()

                modules(listOf(viewModelsModules, repositoriesModule, fragmentsModule, retrofitModule, apiUserModule,
                    apiPodcastModule))
            }
        }
    }
}
