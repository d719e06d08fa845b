/*
 * Starts the Koin container with the application as Android context, Koin's fragment factory and
 * the app's full list of modules, through Companion.doStartKoin(). Koin's startKoin rejects a
 * second start while a context is running, so this must run once per process, before anything
 * resolves a dependency from these modules.
 */
package ru.belrolia.reader5.util;

import java.util.Arrays;
import com.DataSourcesModule;
import com.DorraraModule;
import com.MiscModule;
import com.PlayerModule;
import com.UiModule;
import kotlin.Unit;
import org.koin.core.context.DefaultContextExtKt;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.androidx.fragment.koin.KoinApplicationExtKt;
import org.koin.core.KoinApplication;

import ria.ui.viewmodels.di.ViewModelsModulesKt;

import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader5.di.FragmentsModuleKt;
import ru.belrolia.reader5.di.PodcastModuleKt;
import ru.belrolia.reader5.di.RepositoryModuleKt;
import ru.belrolia.reader5.di.RetrofitKt;
import ru.belrolia.reader5.di.ViewModelsModuleKt;
import ru.belrolia.riadata.core.di.modules.CoreDataModuleKt;
import ru.belrolia.riadata.settings.di.modules.AppPrefsModuleKt;
import ru.belrolia.riadata.settings.di.modules.UserAccountApiModuleKt;
import ru.belrolia.riadata.settings.di.modules.UserAccountRepoModuleKt;
import ru.belrolia.riadata.settings.di.modules.UserAccountViewModelModuleKt;

public final class KoinStarter {

    /**
     * Only instance of Companion, since its constructor is private; callers use
     * KoinStarter.Companion.doStartKoin().
     */
    public static final Companion Companion = new Companion();

    public KoinStarter() {
    }

    public final static class Companion {

        public final void doStartKoin() {
            // DefaultContextExtKt.startKoin receives a configuration lambda; the lambda returns Unit.INSTANCE as
            // the Kotlin API requires.
            DefaultContextExtKt.startKoin(given -> {
                KoinApplication koinApplication = given;
                // Relies on ReaderApp.getInstance() already holding the application when startKoin
                // runs the lambda.
                ReaderApp app = ReaderApp.getInstance();
                KoinExtKt.androidContext(koinApplication, app);
                // Registers Koin's fragment factory, so fragments declared in the fragments module
                // can be created with injected arguments.
                KoinApplicationExtKt.fragmentFactory(koinApplication);
                // All modules are passed in one list, so definitions in one module can depend on
                // definitions declared in any other module of the list.
                koinApplication.modules(Arrays.asList(RepositoryModuleKt.getRepositoriesModule(), FragmentsModuleKt.getFragmentsModule(), RetrofitKt.getRetrofitModule(), PodcastModuleKt.getApiPodcastModule(), CoreDataModuleKt.getCoreDataModule(), DataSourcesModule.appModule, UiModule.getModule(), AppPrefsModuleKt.getUserPrefsModule(), UserAccountApiModuleKt.getUserAccountApiModule(), UserAccountViewModelModuleKt.getUserAccountViewModelModule(), UserAccountRepoModuleKt.getUserAccountRepoModule(), MiscModule.getModule(), DorraraModule.getModule(), ViewModelsModuleKt.getViewModelsModules(), ViewModelsModulesKt.getAppViewModelsModules(), PlayerModule.getModule(), ViewModelsModulesKt.getInformerViewModelsModules()));
                return Unit.INSTANCE;
            });
        }

        private Companion() {
        }
    }
}
