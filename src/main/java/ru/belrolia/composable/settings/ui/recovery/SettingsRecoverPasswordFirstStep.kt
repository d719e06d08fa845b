package ru.belrolia.composable.settings.ui.recovery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import ru.belrolia.di.viewmodel.SettingsRecoverPasswordViewModel
import ru.belrolia.radioSp21.compose.SettingsTextButton
import ru.belrolia.radioSp21.compose.edittext.TextEditEmail
import ru.belrolia.radioSp21.compose.views.SettingsViewText
import ru.ria.ria.R

/** The recovery form: the e-mail to send the password link to, and the send button. */
@Composable
fun SettingsRecoverPasswordFirstStep(vm: SettingsRecoverPasswordViewModel) {
    Column(
        modifier = Modifier.background(colorResource(R.color.background_other)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SettingsViewText(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 20.dp),
            id = R.string.settings_recover_password_hint,
            colorId = R.color.secondary_font
        )
        TextEditEmail(labelResId = R.string.login_text, text = vm.emailState)
        SettingsTextButton(
            modifier = Modifier.padding(top = 20.dp),
            textId = R.string.settings_recover_password_button,
            enabled = vm.isDataValid(),
            onClick = { vm.recoverPassword() }
        )
    }
}
