/*
 * Shows a centered column with two tappable rows, one for sign-in and one for registration, each
 * built by SettingsViewIconTextRow with the same background color. Each click first runs the
 * caller's closeDialog and then passes the current Android context to the matching
 * SettingsViewModel action.
 */
package ru.belrolia.composable.settings.ui.bottomSheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import com.SettingsViewModel

import ru.ria.ria.R
import ru.belrolia.radioSp21.compose.views.SettingsViewIconTextRow

@Composable
fun BottomSheetAuthMenu(vm: SettingsViewModel, closeDialog: () -> Unit) {
    // The context is read once during composition and captured by both click lambdas, because
    // LocalContext can only be read inside a composable, not inside the onClick callbacks.
    val context = LocalContext.current

    Column(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SettingsViewIconTextRow(
            text = R.string.settings_signin,
            icon = R.drawable.ic_profile,
            bgColorId = R.color.background_other,
            onClick = {
                closeDialog()
                vm.loginAction(context)
            }
        )

        SettingsViewIconTextRow(
            text = R.string.settings_registration,
            icon = R.drawable.ic_new_user,
            bgColorId = R.color.background_other,
            onClick = {
                closeDialog()
                vm.signupAction(context)
            }
        )
    }
}
