/*
 * Hosts the settings screen in a fragment by returning a ComposeView rather than inflating XML.
 * Its content resolves the main, user-info and about view models and passes all three to
 * SettingsMainRootView inside a MaterialTheme.
 */
package ru.belrolia.composable.settings.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.SettingsViewModel
import com.rememberSettingsAboutViewModel
import com.rememberSettingsUserInfoViewModel
import org.koin.android.ext.android.get
import ru.belrolia.riadata.settings.di.internal.UserViewModel

class FragmentSettingsMain : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).also {
            // The composition is disposed when the view is detached from the window, not when the
            // fragment's view lifecycle ends.
            it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            it.setContent {
                // The view models are looked up with Koin's get, and the user-info one is built
                // from the resolved UserViewModel.
                val vmMain = get<SettingsViewModel>()
                val vmUserInfo = rememberSettingsUserInfoViewModel(get<UserViewModel>())
                val vmAbout = rememberSettingsAboutViewModel()
                MaterialTheme {
                    SettingsMainRootView(vmMain, vmUserInfo, vmAbout)
                }
            }
        }
    }
}
