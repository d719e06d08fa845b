/*
 * Shows the screen that follows a successful registration. A centred block holds an envelope icon,
 * a title, a confirmation message and the address taken from the view model's emailState. Two
 * action buttons sit below it. ConstraintLayout pins the buttons to the bottom and centres the
 * message block in the space above them. The buttons hand control back through vm.dismiss() and
 * vm.confirmAccount().
 */
package ru.belrolia.composable.settings.ui.register

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import ru.belrolia.radioSp21.compose.SettingsTextButton
import ru.belrolia.radioSp21.compose.SettingsTextIcon
import ru.belrolia.radioSp21.compose.views.SettingsViewText
import ru.belrolia.di.viewmodel.SettingsRegistrationViewModel
import com.ColorResources
import com.DimenRes
import com.DrawableIds2

import ria.ui.views.styles.ComposeFontStyle

import ru.belrolia.reader.R

@Composable
fun SettingsRegistrationSuccess(vm: SettingsRegistrationViewModel) {
    // The context is needed because the message is read with getString, so its raw text can be cut
    // before being displayed.
    val context = LocalContext.current
    ConstraintLayout(
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(DimenRes.settings_horizontal_padding),
                vertical = 8.dp
            )
            .background(colorResource(ColorResources.bg_primary))
            .fillMaxWidth()
    ) {
        // column holds the message block and buttons holds the action group, and the message block
        // is laid out relative to the buttons.
        val (column, buttons) = createRefs()
        Column(
            modifier = Modifier.constrainAs(column) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // With top tied to the parent and bottom tied to the buttons, the block is centred
                // between them by the default bias.
                bottom.linkTo(buttons.top)
                // wrapContent keeps the block at its content height rather than stretching it to
                // fill the span between the two anchors.
                height = Dimension.wrapContent
            },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SettingsTextIcon(DrawableIds2.ic_envelope)

            Spacer(Modifier.height(30.dp))
            SettingsViewText(
                id = R.string.confirm_email_title,
                colorId = ColorResources.label_primary,
                style = ComposeFontStyle.Header1,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(20.dp))
            // Only the part before the placeholder; the e-mail itself is shown in the next text
            SettingsViewText(
                text = context.getString(R.string.signin_error_not_confirmed).substringBefore("%s"),
                colorId = ColorResources.label_primary,
                style = ComposeFontStyle.Paragraph1Reg,
                textAlign = TextAlign.Center
            )
            // The text above keeps only what comes before the first %s, so "Sent to %s." yields
            // "Sent to ", and this line shows the address. If the string has no %s,
            // substringBefore returns the whole string.
            SettingsViewText(
                text = vm.emailState.value,
                colorId = ColorResources.tint_primary,
                style = ComposeFontStyle.Paragraph1Med,
                textAlign = TextAlign.Center
            )
        }

        Column(
            modifier = Modifier.constrainAs(buttons) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // The buttons have no top constraint, so they rest at the parent's bottom edge.
                bottom.linkTo(parent.bottom)
            },
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            SettingsTextButton(
                Modifier,
                R.string.view_now,
                enabled = true,
                onClick = { vm.dismiss() }
            )
            // Unlike the first button, this one passes two colour resources positionally, and
            // pressing it calls confirmAccount.
            SettingsTextButton(
                Modifier,
                R.string.send_email_again,
                ColorResources.tint_primary,
                ColorResources.bg_primary,
                enabled = true,
                onClick = { vm.confirmAccount() }
            )
        }
    }

}
