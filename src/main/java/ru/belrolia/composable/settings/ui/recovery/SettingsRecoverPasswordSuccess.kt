/*
 * Shows the result screen after a password recovery request: an envelope icon, a title, the view
 * model's confirmation message and the value of its email state, with two buttons at the bottom. A
 * ConstraintLayout places the content column above the button column, and each button hands its
 * click back to the view model, one calling close and one calling recoverPassword again.
 */
package ru.belrolia.composable.settings.ui.recovery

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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import ru.belrolia.radioSp21.compose.SettingsTextButton
import ru.belrolia.radioSp21.compose.SettingsTextIcon
import ru.belrolia.radioSp21.compose.views.SettingsViewText
import ru.belrolia.di.viewmodel.SettingsRecoverPasswordViewModel
import com.ColorResources
import com.DimenRes
import com.DrawableIds2

import ria.ui.views.styles.ComposeFontStyle

import ru.belrolia.reader.R

@Composable
fun SettingsRecoverPasswordSuccess(vm: SettingsRecoverPasswordViewModel) {
    // Padding is applied before background, so the background colour fills only the area inside
    // the horizontal and vertical margins.
    ConstraintLayout(
        modifier = Modifier
            .padding(horizontal = dimensionResource(id = DimenRes.settings_horizontal_padding))
            .padding(vertical = 8.dp)
            .background(colorResource(ColorResources.bg_primary))
            .fillMaxWidth()
    ) {
        val (content, buttons) = createRefs()

        Column(
            modifier = Modifier.constrainAs(content) {
                top.linkTo(parent.top)
                // Linking the content bottom to the buttons top keeps the two columns from
                // overlapping when the text is long.
                bottom.linkTo(buttons.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // fillToConstraints makes the content column take exactly the height between the
                // parent top and the buttons, with its children stacked from the top.
                height = Dimension.fillToConstraints
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SettingsTextIcon(DrawableIds2.ic_envelope)

            Spacer(modifier = Modifier.height(30.dp))

            SettingsViewText(
                id = R.string.confirm_email_title,
                colorId = ColorResources.label_primary,
                style = ComposeFontStyle.Header1,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(20.dp))

            SettingsViewText(
                text = vm.confirmMessage,
                colorId = ColorResources.label_primary,
                style = ComposeFontStyle.Paragraph1Reg,
                textAlign = TextAlign.Center
            )

            // No spacer precedes this text, so the e-mail address sits directly under the message
            // and is set apart only by its tint colour and medium weight.
            SettingsViewText(
                text = vm.emailState.value,
                colorId = ColorResources.tint_primary,
                style = ComposeFontStyle.Paragraph1Med,
                textAlign = TextAlign.Center
            )

        }

        // Only the bottom edge is constrained vertically, so this column keeps its own wrapped
        // height and stays pinned to the bottom.
        Column(
            modifier = Modifier.constrainAs(buttons) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            },
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {

            SettingsTextButton(
                modifier = Modifier,
                textId = R.string.view_now,
                enabled = true,
                onClick = { vm.close() }
            )

            // Both buttons are always enabled, so this one calls recoverPassword on every tap.
            SettingsTextButton(
                modifier = Modifier,
                textId = R.string.send_email_again,
                textColorId = ColorResources.tint_primary,
                bgColorId = ColorResources.bg_primary,
                enabled = true,
                onClick = { vm.recoverPassword() }
            )

        }

    }
}
