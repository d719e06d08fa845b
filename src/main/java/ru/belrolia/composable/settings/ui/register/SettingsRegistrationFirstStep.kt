/*
 * Lays out the first step of registration as one scrolling, centred column: name, surname, e-mail
 * and password fields bound to the view model's MutableState values, the agreement note, and the
 * sign-up button. Each field writes straight into its state, so typing recomposes the column, and
 * isDataValid is asked again on every pass. That one check both shows the password rule under the
 * field and enables the button, so the button is off exactly while the hint is shown.
 */
package ru.belrolia.composable.settings.ui.register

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
import ru.belrolia.composable.settings.ui.agreementAndRules.UserAgreementAndCommentingRulesHyperTextView
import ru.belrolia.di.viewmodel.SettingsRegistrationViewModel
import ru.belrolia.radioSp21.compose.SettingsTextButton
import ru.belrolia.radioSp21.compose.edittext.TextEditEmail
import ru.belrolia.radioSp21.compose.edittext.TextEditName
import ru.belrolia.radioSp21.compose.edittext.TextEditPassword
import ru.ria.ria.R

/** The registration form: name, surname, e-mail and password, the agreement note and the sign-up button. */
@Composable
fun SettingsRegistrationFirstStep(vm: SettingsRegistrationViewModel, vm2: UserAgreementViewModel) {
    Column(
        modifier = Modifier
            .background(colorResource(R.color.background_other))
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextEditName(labelResId = R.string.settings_first_name_hint, text = vm.firstNameState)
        TextEditName(labelResId = R.string.settings_last_name_hint, text = vm.lastNameState)
        TextEditEmail(labelResId = R.string.login_text, text = vm.emailState)
        // showError is the negation of the same isDataValid call that enables the button below, so
        // the rule text stays visible until the button becomes clickable.
        TextEditPassword(
            labelResId = R.string.password_title,
            text = vm.passwordState,
            errResId = R.string.settings_password_new_rules,
            showError = !vm.isDataValid()
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Uses the same string resource as the button label, so the agreement note refers to the
        // button the user is about to press.
        UserAgreementAndCommentingRulesHyperTextView(vm = vm2, id = R.string.settings_registration)
        // onClick only calls signUp; whether the account got registered comes back through the
        // view model's registeredState, not from this composable.
        SettingsTextButton(
            modifier = Modifier.padding(top = 20.dp),
            textId = R.string.settings_registration,
            enabled = vm.isDataValid(),
            onClick = { vm.signUp() }
        )
    }
}
