/*
 * Draws the clickable account row at the top of settings. The row has a user image and a user-info
 * block side by side, and both are given the same UserState and SettingsViewModel. A tap anywhere
 * on the row calls openAccount on the main view model with the current Android context.
 */
package ru.belrolia.composable.settings.ui.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.layoutId
import com.TestTags
import com.SettingsViewModel
import com.UserState
import ru.ria.ria.R
import ru.belrolia.composable.settings.ui.views.SettingsViewMainUserImage
import ru.belrolia.composable.settings.ui.views.SettingsViewMainUserInfo

@Composable
fun SettingsMainUserAccount(
    vmMain: SettingsViewModel,
    vmInfo: UserState
) {
    // The context is read here in composable scope because the clickable lambda is not composable
    // and cannot read LocalContext itself.
    val context = LocalContext.current
    // Modifier order matters in this chain. Clickable comes before the paddings, so the whole
    // padded row, margins included, reacts to taps and shows the ripple.
    Row(
        modifier = Modifier
            .semantics {
                // This fixed string is what accessibility services and semantics-based UI tests
                // see for the whole row.
                contentDescription = "accountButton"
            }
            .fillMaxWidth()
            .layoutId("userInfoId", "userInfoTag")
            .clickable {
                vmMain.openAccount(context)
            }
            .padding(horizontal = dimensionResource(id = R.dimen.settings_horizontal_padding))
            .padding(vertical = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(18.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is tagged for tests with a string literal, while the text block below uses a
        // TestTags constant.
        SettingsViewMainUserImage(
            modifier = Modifier.semantics {
                testTag = "accountIconView"
            },
            vmInfo,
            vmMain
        )
        // Start alignment keeps the text left-aligned next to the image. The 18 dp spacedBy on the
        // row sets the gap between them.
        SettingsViewMainUserInfo(
            modifier = Modifier.semantics { testTag = TestTags.accountTextView },
            horizontalAlignment = Alignment.Start,
            vmInfo = vmInfo,
            vmMain = vmMain
        )
    }
}
