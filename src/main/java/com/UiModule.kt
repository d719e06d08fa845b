package com

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.belrolia.reader5.repository.articles.IArticlesRepository
import ru.belrolia.reader5.ui.viewmodel.ArticlesViewModel

/**
 * The screens' view models that no other module of the app declares: the article pager's
 * (BestArticlesActivity), built on the articles repository of the repositories module.
 */
object UiModule {
    private val module = module {
        viewModel { ArticlesViewModel(get<IArticlesRepository>()) }
        single<SettingsViewModel> { SettingsViewModelImpl() }
    }

    @JvmStatic
    fun getModule() = module
}
