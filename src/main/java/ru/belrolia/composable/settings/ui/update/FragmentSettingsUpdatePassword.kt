/*
 * Shows a password-change form inside a fragment using Compose. onCreateView hosts a ComposeView,
 * whose content builds the view model once per composition from Koin-provided objects and hands it
 * to rootView2. rootView2 lays out the old and new password fields above a confirm button. Both
 * the button's enabled state and the new-password field read vm.canSubmit, and a click calls
 * vm.updatePassword().
 */
package ru.belrolia.composable.settings.ui.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.Fragment
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.ScaffoldHost
import com.SettingsUpdatePasswordViewModel
import ru.belrolia.radioSp21.compose.SettingsTextButton
import ru.belrolia.radioSp21.compose.edittext.TextEditPassword
import org.koin.android.ext.android.get
import ru.belrolia.riadata.core.di.internal.AppScopes
import ru.belrolia.riadata.settings.di.internal.UserViewModel
import ru.belrolia.reader.R

class FragmentSettingsUpdatePassword : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition and everything remembered in it are released when the view leaves the
        // window, so a new view starts with a new view model.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        setContent {
            composeContent()
        }
    }

    @Composable
    private fun composeContent() {
        // Koin's fragment get() resolves these objects again on each recomposition, but only the
        // first values reach the view model because of the remember below.
        val userViewModel: UserViewModel = get()
        val scopes: AppScopes = get()
        // This scope is cancelled when the composition leaves, so any work launched on it stops
        // with the screen.
        val scope = rememberCoroutineScope()
        val keyboard = LocalSoftwareKeyboardController.current
        val context = LocalContext.current
        // remember has no keys, so the view model keeps the first scope, keyboard and context for
        // the composition's lifetime.
        val vm: SettingsUpdatePasswordViewModel = remember {
            DefaultSettingsUpdatePasswordViewModel(scopes, userViewModel, scope, keyboard, context)
        }
        ScaffoldHost {
            rootView2(vm)
        }
    }

    @Composable
    fun rootView2(vm: SettingsUpdatePasswordViewModel) {
        ConstraintLayout(
            modifier = Modifier
                .background(colorResource(R.color.bg_primary))
                .fillMaxSize()
        ) {
            val (form, okButton) = createRefs()

            // Password fields fill the space above the confirm button
            Column(
                modifier = Modifier.constrainAs(form) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(okButton.top)
                    // The column's height becomes the space between the parent top and the button
                    // top, so the fields never overlap the button.
                    height = Dimension.fillToConstraints
                },
                verticalArrangement = Arrangement.spacedBy(30.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TextEditPassword(R.string.old_password, vm.password)
                TextEditPassword(
                    R.string.new_password,
                    vm.newPassword,
                    R.string.settings_password_new_rules,
                    !vm.canSubmit
                )
            }

            SettingsTextButton(
                Modifier
                    .padding(bottom = buttonBottomPadding)
                    .constrainAs(okButton) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    },
                R.string.ok,
                enabled = vm.canSubmit
            ) {
                // This only runs while canSubmit is true, because the button is disabled
                // otherwise.
                vm.updatePassword()
            }
        }
    }
}

/** The gap under the confirm button. */
private val buttonBottomPadding = 16.dp
