/*
 * Registers a Koin module that builds the catalog, news and user view models, each taking its
 * constructor arguments from other Koin definitions resolved by type.
 */
package ru.belrolia.reader5.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import com.SearchViewModel
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import ru.belrolia.reader5.repository.ICatalogRepository
import ru.belrolia.reader5.repository.news.INewsRepository
import ru.belrolia.reader5.settings.data.repo.UserRepository
import ru.belrolia.reader5.settings.data.view.UserViewModel
import ru.belrolia.reader5.ui.viewmodel.CatalogViewModel
import ru.belrolia.reader5.ui.viewmodel.NewsViewModel

val viewModelsModules = module {
    viewModel { CatalogViewModel(get<ICatalogRepository>()) }
    viewModel { NewsViewModel(get<INewsRepository>()) }
    // UserViewModel also needs the shared Retrofit and OkHttpClient, so both must be defined in a
    // module loaded alongside this one.
    viewModel { UserViewModel(get<UserRepository>(), get<Retrofit>(), get<OkHttpClient>()) }
    // the old radio app's search screen (Sp21SearchActivity) hands its view model to its binding
    viewModel { SearchViewModel() }
}
