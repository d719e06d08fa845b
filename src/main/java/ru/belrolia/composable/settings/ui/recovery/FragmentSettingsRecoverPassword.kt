/*
 * Hosts the password recovery screen in a fragment through a Compose view that builds a recovery
 * view model from Koin-provided dependencies. SettingsRecoverPassword reads that model's sentState
 * and shows either the first-step form or the success screen.
 */
package ru.belrolia.composable.settings.ui.recovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import ru.belrolia.di.viewmodel.DefaultSettingsRecoverPasswordViewModel
import ru.belrolia.di.viewmodel.SettingsRecoverPasswordViewModel
import org.koin.android.ext.android.get
import ru.belrolia.radioSp21.compose.animations.SlideAnimatedView
import ru.belrolia.riadata.core.di.internal.AppScopes
import ru.belrolia.riadata.settings.di.internal.UserViewModel

class FragmentSettingsRecoverPassword : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Dispose the Composition when the view is detached from the window
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnDetachedFromWindow
        )
        setContent {
            // get() runs again on each recomposition, but only the first results reach the view
            // model, because the view model is created inside remember.
            val userViewModel: UserViewModel = get()
            val appScopes: AppScopes = get()
            val scope = rememberCoroutineScope()
            val keyboard = LocalSoftwareKeyboardController.current
            // remember keeps one view model for the life of the composition, holding the first
            // composition's scope, keyboard controller and context; the scope is cancelled when
            // the composition is disposed on detach.
            val settingsViewModel = remember {
                DefaultSettingsRecoverPasswordViewModel(appScopes, userViewModel, scope, keyboard, context)
            }
            MaterialTheme {
                SettingsRecoverPassword(vm = settingsViewModel)
            }
        }
    }

    @Composable
    fun SettingsRecoverPassword(vm: SettingsRecoverPasswordViewModel) {
        // Reading sentState through the delegate makes this composable recompose whenever it
        // changes.
        val successState by vm.sentState
        SlideAnimatedView(
            isVisible = successState.not(),
            content = {
                SettingsRecoverPasswordFirstStep(vm = vm)
            }
        )

        // The two views take opposite flags, so only one is visible: false shows the form, true
        // shows success.
        SlideAnimatedView(
            isVisible = successState,
            content = {
                SettingsRecoverPasswordSuccess(vm = vm)
            }
        )
    }
}
