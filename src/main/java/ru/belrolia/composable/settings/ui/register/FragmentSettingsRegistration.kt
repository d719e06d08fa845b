/*
 * Hosts the registration screen in a fragment through a Compose view that creates a registration
 * view model and a user-agreement view model, then passes both to SettingsRegistration. The
 * registration model's registeredState decides whether the form, which receives both models, or
 * the success screen is shown.
 */
package ru.belrolia.composable.settings.ui.register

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
import com.UserAgreementViewModel
import ru.belrolia.di.viewmodel.DefaultSettingsRegistrationViewModel
import ru.belrolia.di.viewmodel.SettingsRegistrationViewModel
import org.koin.android.ext.android.get
import ru.belrolia.radioSp21.compose.animations.SlideAnimatedView
import ru.belrolia.riadata.core.di.internal.AppScopes
import ru.belrolia.riadata.settings.di.internal.UserViewModel

class FragmentSettingsRegistration : Fragment() {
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
            val userViewModel: UserViewModel = get()
            val appScopes: AppScopes = get()
            val scope = rememberCoroutineScope()
            // remember keeps this view model across recompositions, so the scope and context it
            // captures come from the first composition. The scope is cancelled when the
            // composition is disposed on detach.
            val settingsViewModel = remember { DefaultSettingsRegistrationViewModel(scope, context, userViewModel, appScopes) }
            // Kept separately from the registration model and used only by the first-step form.
            val secondsVm = remember { UserAgreementViewModel(context) }
            MaterialTheme {
                SettingsRegistration(vm = settingsViewModel, vm2 = secondsVm)
            }
        }
    }

    @Composable
    fun SettingsRegistration(vm: SettingsRegistrationViewModel, vm2: UserAgreementViewModel) {
        // Reading registeredState through the delegate recomposes this view whenever registration
        // completes or resets.
        val successState by vm.registeredState
        SlideAnimatedView(
            isVisible = successState.not(),
            content = {
                SettingsRegistrationFirstStep(vm = vm, vm2 = vm2)
            }
        )

        // The opposite flag to the form above means only one step is visible; true shows only the
        // success screen.
        SlideAnimatedView(
            isVisible = successState,
            content = {
                SettingsRegistrationSuccess(vm = vm)
            }
        )
    }
}
