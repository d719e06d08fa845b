/*
 * Lays out the email and password login form in a scrollable column. Below the two fields come the
 * agreement text, a sign-in button, a restore-password button and, optionally, two social sign-in
 * buttons. Every action delegates to LoginViewModel. One check, isDataValid(), drives both the
 * password error and whether sign-in is enabled, so the two change together. The social buttons
 * appear only while isSocialLoginEnabled() returns true.
 */
package ru.belrolia.composable.settings.ui.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.UserAgreementViewModel
import com.LoginViewModel
import com.isSocialLoginEnabled

import ria.ui.views.styles.ComposeFontStyle

import ru.ria.ria.R
import ru.belrolia.composable.settings.ui.agreementAndRules.UserAgreementAndCommentingRulesHyperTextView
import ru.belrolia.composable.settings.ui.views.button.ButtonLoginWithSocialNetwork
import ru.belrolia.radioSp21.compose.SettingsTextButton
import ru.belrolia.radioSp21.compose.edittext.TextEditEmail
import ru.belrolia.radioSp21.compose.edittext.TextEditPassword
import ru.belrolia.riadata.settings.consts.ProviderId

@Composable
fun SettingsLogin(vm: LoginViewModel, vm2: UserAgreementViewModel) {
    // Remembered so the scroll position survives recomposition.
    val scrollState = rememberScrollState()
    // Vertical scrolling keeps every control reachable when the screen or the open keyboard leaves
    // too little height.
    Column(
        modifier = Modifier
            .background(color = colorResource(R.color.background_other))
            .verticalScroll(state = scrollState, enabled = true),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextEditEmail(
            labelResId = R.string.login_text,
            text = vm.emailState
        )

        // Password rules are shown while the entered data is not valid
        TextEditPassword(
            labelResId = R.string.password_title,
            text = vm.passwordState,
            errResId = R.string.settings_password_new_rules,
            showError = !vm.isDataValid()
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Gets the same string id as the sign-in button below.
        UserAgreementAndCommentingRulesHyperTextView(
            vm = vm2,
            id = R.string.settings_signin,
        )

        // enabled is the inverse of the password error flag above. Both are evaluated in the same
        // composition, so for example invalid input shows the rules and disables this button at
        // once.
        SettingsTextButton(
            modifier = Modifier.padding(top = 20.dp),
            textId = R.string.settings_signin,
            enabled = vm.isDataValid(),
            onClick = {
                vm.signIn()
            },
        )

        // No enabled flag is passed, so restoring the password is offered whatever the fields
        // contain. Primary-colored text on the screen background makes it look like a link rather
        // than a filled button.
        SettingsTextButton(
            textId = R.string.restore_password,
            textColorId = R.color.primary,
            bgColorId = R.color.background_other,
            fontStyle = ComposeFontStyle.Paragraph2Reg,
            onClick = {
                vm.restorePassword()
            }
        )

        // The check is re-read on every composition, so the buttons can appear or vanish when its
        // result changes.
        if (isSocialLoginEnabled()) {
            // Each social button passes the same ProviderId both to the button and to signInWith,
            // so its look and its action stay matched.
            ButtonLoginWithSocialNetwork(
                providerId = ProviderId.vk,
                onClick = {
                    vm.signInWith(ProviderId.vk)
                },
            )

            ButtonLoginWithSocialNetwork(
                providerId = ProviderId.odnoklassniki,
                onClick = {
                    vm.signInWith(ProviderId.odnoklassniki)
                }
            )
        }
    }
}
