/*
 * Hosts the login settings composable in a fragment. onCreateView returns a ComposeView whose
 * content resolves the user view model and app scopes through Koin, then builds a login view model
 * from them and a user-agreement view model from the fragment context. Finally it shows
 * SettingsLogin inside MaterialTheme.
 */
package ru.belrolia.composable.settings.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.material.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

import com.UserAgreementViewModel
import androidx.compose.runtime.remember
import com.loginViewModel

import org.koin.android.ext.android.get

import ru.belrolia.riadata.core.di.internal.AppScopes
import ru.belrolia.riadata.settings.di.internal.UserViewModel

class FragmentSettingsLogin : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view detaches from its window, not when the
            // fragment's view lifecycle ends.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                // This is Koin's fragment get extension, and it runs again on each recomposition
                // of this content.
                val vmSettingsLogin = get<UserViewModel>()
                val vmAppScopes: AppScopes = get()
                val vm = loginViewModel(vmAppScopes, vmSettingsLogin)
                // remember keeps one agreement view model across recompositions. requireContext
                // throws if the fragment is not attached.
                val vm2 = remember { UserAgreementViewModel(requireContext()) }
                MaterialTheme {
                    SettingsLogin(vm, vm2)
                }
            }

        }
    }
}
