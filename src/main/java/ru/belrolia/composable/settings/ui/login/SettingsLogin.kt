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

import com.AgreementViewModel
import com.LoginViewModel
import com.isSocialLoginEnabled

import ria.ui.views.styles.ComposeFontStyle

import ru.ria.ria.R
import ru.belrolia.composable.settings.ui.agreementAndRules.UserAgreementAndCommentingRulesHyperTextView
import ru.belrolia.composable.settings.ui.views.button.ButtonLoginWithSocialNetwork
import ru.belrolia.radioSp21.compose.SettingsViewsButton
import ru.belrolia.radioSp21.compose.edittext.TextEditEmail
import ru.belrolia.radioSp21.compose.edittext.TextEditPassword
import ru.belrolia.riadata.settings.consts.ProviderId

@Composable
fun SettingsLogin(vm: LoginViewModel, vm2: AgreementViewModel) {
    // Remembered so the scroll position survives recomposition. Scrolling keeps the buttons
    // reachable when the keyboard or a small screen cuts the column short.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .background(color = colorResource(R.color.background_other))
            .verticalScroll(state = scrollState, enabled = true),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextEditEmail(
            textHint = R.string.login_text,
            textEditState = vm.emailState
        )

        // Password rules are shown while the entered data is not valid
        TextEditPassword(
            textHint = R.string.password_title,
            textEditState = vm.passwordState,
            textForTooltip = R.string.settings_password_new_rules,
            isTooltipVisible = !vm.isDataValid()
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The agreement text uses the sign-in button's label, so the wording refers to the button
        // below it.
        UserAgreementAndCommentingRulesHyperTextView(
            activity = vm2,
            buttonText = R.string.settings_signin,
        )

        // Enabled only while the entered email and password pass isDataValid, the same check that
        // hides the password tooltip.
        SettingsViewsButton(
            modifier = Modifier.padding(top = 20.dp),
            buttonName = R.string.settings_signin,
            isEnabled = vm.isDataValid(),
            onClick = {
                vm.signIn()
            },
        )

        // Drawn as a text-style link: primary text on the column's own background color.
        SettingsViewsButton(
            buttonName = R.string.restore_password,
            textColor = R.color.primary,
            backgroundColor = R.color.background_other,
            fontStyle = ComposeFontStyle.Paragraph2Reg,
            onClick = {
                vm.restorePassword()
            }
        )

        // Social login buttons are shown only when isSocialLoginEnabled() returns true; otherwise
        // the screen offers only email and password.
        if (isSocialLoginEnabled()) {
            // Each button passes its own ProviderId to signInWith, so the provider on the button
            // and the one used for sign-in stay the same.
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
