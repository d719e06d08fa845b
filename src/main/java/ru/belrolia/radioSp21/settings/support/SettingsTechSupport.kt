package ru.belrolia.radioSp21.settings.support

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.BaseTextEdit
import com.ColorResources
import com.SettingsTechSupportState
import com.SettingsTitle
import com.SubmitButton
import com.buttonBottomPadding
import ru.belrolia.reader.R

@Composable
fun SettingsTechSupport(vm: SettingsTechSupportState) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = ColorResources.bg_primary))
    ) {
        // content is the scrolling form and sendButton the bottom button; the column's constraints
        // refer to the button.
        val (content, sendButton) = createRefs()
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .constrainAs(content) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Bottom is tied to the button's top so the scrolling column ends above the
                    // button; without it the message field could scroll underneath the button.
                    bottom.linkTo(sendButton.top)
                    // The width fills the space between the start and end links; without it the
                    // column would only wrap its content.
                    width = Dimension.fillToConstraints
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            SettingsTitle(
                titleResId = R.string.email_title,
                value = vm.emailTitle()
            )
            // The field is disabled while a message is being sent, so the text cannot change
            // mid-submit.
            BaseTextEdit(
                modifier = Modifier.fillMaxWidth(),
                // the hint is shown only while the message is empty
                hintRes = R.string.rate_disadvantages_alert_message.takeIf { vm.messageState.value.isEmpty() },
                value = vm.messageState,
                isEnabled = !vm.isSending,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Default,
                isError = false,
                valueText = vm.messageText.value,
                lengthFilter = 500,
                onDataValidated = { if (vm.isDataValid) vm.submit() }
            )
        }
        // Declared after the column so it is drawn on top of it; its transparent background lets
        // the page background show around it.
        SubmitButton(
            modifier = Modifier
                .background(Color.Transparent)
                .padding(bottom = buttonBottomPadding)
                .constrainAs(sendButton) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Anchored only to the parent's bottom, so the button stays fixed while the
                    // column above scrolls.
                    bottom.linkTo(parent.bottom)
                },
            hintRes = R.string.feedback_hint_4,
            enabled = vm.isDataValid,
            onClick = { vm.submit() }
        )
    }
}
