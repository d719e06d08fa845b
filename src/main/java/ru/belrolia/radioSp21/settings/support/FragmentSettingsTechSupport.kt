/*
 * Shows a tech support form as Compose content hosted in a Fragment. A UserViewModel from Koin
 * supplies the profile state, whose email seeds a DefaultSettingsTechSupportViewModel. That model
 * is passed to SettingsTechSupport inside MaterialTheme. When a send succeeds, the result callback
 * shows a success message through the same UserViewModel.
 */
package ru.belrolia.radioSp21.settings.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.RelapInfoProvider
import ria.ui.viewmodels.settings.feedback.DefaultSettingsTechSupportViewModel
import org.koin.android.ext.android.get
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.riadata.core.di.external.IssuerProvider
import ru.belrolia.riadata.core.di.internal.AppScopes
import ru.belrolia.riadata.settings.di.internal.UserViewModel

class FragmentSettingsTechSupport : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view leaves the window, so it ends together
            // with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            // Resolved once per onCreateView, outside setContent, so recompositions keep using
            // this instance.
            val viewModel: UserViewModel = this@FragmentSettingsTechSupport.get()
            setContent {
                val userProfileState by viewModel.profileStateFlow.collectAsState()
                val scopes: AppScopes = this@FragmentSettingsTechSupport.get()
                val issuerProvider: IssuerProvider = this@FragmentSettingsTechSupport.get()
                // A profile update builds a fresh form with the current email.
                val email = userProfileState?.user?.email ?: ""
                val coroutineScope = rememberCoroutineScope()
                val keyboard = LocalSoftwareKeyboardController.current
                // Keyed on email, so while the email is unchanged the same form instance is reused
                // across recompositions. A null profile or user gives an empty email.
                val formFactory = remember(email) {
                    // The !! on the RelapInfoProvider result makes a null value throw while the
                    // form is being built during composition.
                    DefaultSettingsTechSupportViewModel(
                        scopes,
                        issuerProvider,
                        "%d / %d",
                        email,
                        coroutineScope,
                        keyboard,
                        context,
                        "ru.ria.ria",
                        ApiEngineHelper.getInstance().getUserId(ReaderApp.getInstance()),
                        RelapInfoProvider.getInfo(110)!!,
                        onResult = { sent ->
                            if (sent) {
                                // Only a successful send shows a message here, and a failed one
                                // shows nothing.
                                viewModel.showMessage(context.getString(ru.ria.ria.R.string.settings_feedback_successful))
                            }
                        })
                }
                MaterialTheme {
                    // The form is drawn with the Material colors and typography that MaterialTheme
                    // provides.
                    SettingsTechSupport(formFactory)
                }
            }
        }
    }

}
