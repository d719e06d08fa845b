/*
 * Renders a support-request screen whose content and validity come from the passed state holder. A
 * scrolling column shows the email title and a multiline message editor capped at 500 symbols with
 * a remaining-count line. A send button is pinned to the bottom of the screen beneath that column.
 * Both the editor's done action and the button call sendRequest, and both are gated by
 * isDataValid: the action checks it directly, the button through its enabled flag.
 */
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
import com.ColorResources
import com.SettingsTechSupportState
import androidx.compose.ui.res.stringResource
import ru.belrolia.radioSp21.compose.SettingsTextButton
import ru.belrolia.radioSp21.compose.edittext.BaseTextEdit
import ru.belrolia.radioSp21.compose.views.SettingsViewMainTitle
import ru.belrolia.reader.R

@Composable
fun SettingsTechSupport(vm: SettingsTechSupportState) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = ColorResources.bg_primary))
    ) {
        // The two references tie the scrolling content to the button, so the content ends where
        // the button begins.
        val (content, sendButton) = createRefs()
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .constrainAs(content) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Anchoring the bottom to the button's top keeps a long message scrolling
                    // inside the column instead of sliding under the button.
                    bottom.linkTo(sendButton.top)
                    // fillToConstraints stretches the column across the span between its start and
                    // end links rather than wrapping its content.
                    width = Dimension.fillToConstraints
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            SettingsViewMainTitle(
                horizontalAlignment = Alignment.Start,
                firstText = stringResource(R.string.email_title),
                secondText = vm.emailText.value
            )
            // The editor gets the message holder itself rather than its value, while the label,
            // counter text and limit are passed as plain values.
            BaseTextEdit(
                modifier = Modifier.fillMaxWidth(),
                // the hint is shown only while the message is empty
                labelResId = R.string.rate_disadvantages_alert_message.takeIf { vm.messageText.value.isEmpty() },
                text = vm.messageText,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Default,
                singleLine = false,
                msgInfo = vm.symbolsLeftText.value,
                maxSymbols = 500,
                onDone = { if (vm.isDataValid()) vm.sendRequest() }
            )
        }
        // The enabled state calls isDataValid each time this screen composes, so the button
        // reflects validity as of the latest composition.
        SettingsTextButton(
            modifier = Modifier
                .background(Color.Transparent)
                .padding(bottom = buttonBottomPadding)
                .constrainAs(sendButton) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
            textId = R.string.feedback_hint_4,
            enabled = vm.isDataValid(),
            onClick = { vm.sendRequest() }
        )
    }
}

/** The gap under the send button. */
private val buttonBottomPadding = 16.dp
