/*
 * Hosts the profile-editing form in a ComposeView. Dependencies come from Koin once each time the
 * view is created, and the screen's view model is built from them inside the composition. The
 * composition's coroutine scope and keyboard controller are passed in as well, so the view model's
 * work is tied to this composition. The fields edit the view model's name and e-mail states,
 * canSubmit gates the OK button, and updateUserInfo runs on tap.
 */
package ru.belrolia.composable.settings.ui.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get
import ru.belrolia.radioSp21.compose.SettingsTextButton
import ru.belrolia.radioSp21.compose.edittext.TextEditEmail
import ru.belrolia.radioSp21.compose.edittext.TextEditName
import ru.belrolia.riadata.core.di.internal.AppScopes
import ru.belrolia.riadata.settings.di.internal.UserAccountPrefs
import ru.belrolia.riadata.settings.di.internal.UserViewModel
import ru.ria.ria.R

/** The edit-profile screen (USER_INFO_UPDATE): name, surname and e-mail, saved by DefaultSettingsUpdateUserInfoViewModel. */
class FragmentSettingsUpdateUserInfo : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the view leaves the window, which also cancels the
            // coroutine scope remembered inside it.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            // Resolved outside setContent, so recompositions reuse these instances instead of
            // looking them up again.
            val userViewModel: UserViewModel = get()
            val appScopes: AppScopes = get()
            val prefs: UserAccountPrefs = get()
            setContent {
                // Scope owned by the composition; coroutines the view model starts in it are
                // cancelled when the composition is disposed.
                val scope = rememberCoroutineScope()
                // May be null when no keyboard controller is available; the view model receives it
                // as it is.
                val keyboard = LocalSoftwareKeyboardController.current
                // remember keeps one view model across recompositions; a new view from
                // onCreateView starts a new composition and therefore builds a fresh one with
                // empty remembered state.
                val vm = remember {
                    DefaultSettingsUpdateUserInfoViewModel(keyboard, context, scope, appScopes, userViewModel, prefs)
                }
                MaterialTheme {
                    Column(
                        modifier = Modifier.fillMaxSize().background(colorResource(R.color.bg_primary)),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        TextEditName(labelResId = R.string.settings_first_name_hint, text = vm.firstName)
                        TextEditName(labelResId = R.string.settings_last_name_hint, text = vm.lastName)
                        TextEditEmail(labelResId = R.string.login_text, text = vm.email)
                        // The button is disabled while canSubmit is false, so updateUserInfo is
                        // only reachable from a submittable state.
                        SettingsTextButton(
                            modifier = Modifier.padding(top = 20.dp),
                            textId = R.string.ok,
                            enabled = vm.canSubmit,
                            onClick = { vm.updateUserInfo() }
                        )
                    }
                }
            }
        }
}
