package ria.ui.viewmodels.di

import com.InformerStateHolder
import com.InformerRepository
import com.PrefsViewModel
import com.PrefsViewModelImpl
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import com.EditionViewModel
import ria.ui.viewmodels.informer.InformerRepositoryImpl
import ria.ui.viewmodels.informer.InformerStateHolderImpl
import ru.belrolia.riadata.settings.di.internal.RiaBestPrefs
import ru.belrolia.riadata.settings.di.internal.RiaCorePrefs

/**
 * Both this module and sparfViewModelsModules bind PrefsViewModel, so only one of them should be
 * loaded into a Koin context at a time. Loading both would make the later definition override or
 * conflict.
 */
val appViewModelsModules = module {
    single<PrefsViewModel> {
        // Prefs are resolved from the global Koin context, not from this scope
        val prefs = GlobalContext.get().get<RiaBestPrefs>()
        PrefsViewModelImpl(
            prefs::getSwipeHintShownFlag,
            prefs::setSwipeHintShownFlag,
        )
    }
    // the edition screen's list (EditionActivity)
    viewModel { EditionViewModel() }
}

val informerViewModelsModules = module {
    // Koin creates singles lazily, so declaring these before their dependencies is fine. Each
    // get() resolves by constructor parameter type when first requested.
    single<InformerStateHolder> { InformerStateHolderImpl(get(), get()) }
    single<InformerRepository> { InformerRepositoryImpl() }
}

val sparfViewModelsModules = module {
    single<PrefsViewModel> {
        // Prefs are resolved from the global Koin context, not from this scope
        val prefs = GlobalContext.get().get<RiaCorePrefs>()
        PrefsViewModelImpl(
            prefs::getLoadingImageDisabledDlgShownFlag,
            prefs::setLoadingImageDisabledDlgShownFlag,
        )
    }
}
