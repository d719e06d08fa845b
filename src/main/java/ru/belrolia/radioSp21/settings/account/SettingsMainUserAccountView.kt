/*
 * Renders the settings account row, a column showing the user image above the user info, where a
 * tap anywhere on the row calls the view model's openAccount with the current context. The outer
 * modifier is chosen by device type before the column is built, then extended with semantics, a
 * layout id and vertical padding. Both child views receive the same SettingsViewModel and
 * UserState.
 */
package ru.belrolia.radioSp21.settings.account

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.layoutId
import com.DeviceUtils
import com.SettingsViewModel
import com.TestTags.accountTextView
import com.UserState
import ru.ria.ria.R
import ru.belrolia.composable.settings.ui.views.SettingsViewMainUserImage
import ru.belrolia.composable.settings.ui.views.SettingsViewMainUserInfo

@Composable
fun SettingsMainUserAccountView(
    vmMain: SettingsViewModel,
    vmInfo: UserState
) {
    // The context is read here during composition because the clickable lambda runs later, outside
    // composable scope, where LocalContext cannot be read.
    val context = LocalContext.current
    // Tablet layout uses plain padding; otherwise the row gets its own background and a bottom gap
    val modifier =
        if (DeviceUtils.isTablet()) {
            // Clickable comes before the horizontal padding, so the padded edges respond to taps
            // too.
            Modifier
                .fillMaxWidth()
                .clickable {
                    vmMain.openAccount(
                        context = context,
                    )
                }
                .padding(
                    horizontal = dimensionResource(
                        id = R.dimen.settings_horizontal_padding
                    )
                )
        } else {
            // Modifier order matters. Clickable comes first, so the whole area including the 1dp
            // bottom gap is tappable. That gap is added before the background, so the strip stays
            // uncoloured. The horizontal padding after the background keeps the content inset
            // inside the coloured area.
            Modifier
                .clickable {
                    vmMain.openAccount(
                        context = context,
                    )
                }
                .padding(bottom = 1.dp)
                .background(colorResource(id = R.color.background_other))
                .padding(
                    horizontal = dimensionResource(id = R.dimen.settings_horizontal_marginStart)
                )
                .fillMaxWidth()
                .wrapContentHeight()
        }
    // These modifiers follow the device-specific chain, so the 24dp vertical padding sits inside
    // the tappable and coloured area.
    Column(
        modifier = modifier
            .semantics { contentDescription = "accountButton" }
            .fillMaxWidth()
            .layoutId("userInfoId", "userInfoTag")
            .padding(vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        SettingsViewMainUserImage(
            modifier = Modifier
                .semantics { testTag = "accountIconView" },
            vmInfo = vmInfo,
            vmMain = vmMain,
        )
        // Alignment.Start is passed positionally and matches the column's horizontal alignment.
        SettingsViewMainUserInfo(
            Alignment.Start,
            modifier = Modifier
                .semantics { testTag = accountTextView },
            vmInfo = vmInfo,
            vmMain = vmMain,
        )
    }
}
