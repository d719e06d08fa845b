/*
 * Shows a two-line title block inside a Box, choosing either the signed-in user's name and title
 * or two fixed string resources, depending on the logged-in flag from the settings view model. The
 * three delegated reads subscribe this composable to those states, so a change in any of them
 * recomposes it.
 */
package ru.belrolia.composable.settings.ui.views

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.SettingsViewModel
import com.UserState

import ru.ria.ria.R
import ru.belrolia.radioSp21.compose.views.SettingsViewMainTitle

@Composable
fun SettingsViewMainUserInfo(
    horizontalAlignment: Alignment.Horizontal,
    modifier: Modifier = Modifier,
    vmInfo: UserState,
    vmMain: SettingsViewModel,
) {
    val isLoggedIn by vmMain.loggedIn
    val userName by vmInfo.name
    val userTitle by vmInfo.title

    Box(modifier = modifier) {
        // While logged out, the user's name and title are not shown, even if they hold values.
        if (isLoggedIn) {
            SettingsViewMainTitle(
                horizontalAlignment = horizontalAlignment,
                firstText = userName,
                secondText = userTitle,
            )
        } else {
            SettingsViewMainTitle(
                horizontalAlignment = horizontalAlignment,
                firstText = stringResource(id = R.string.settings_personal_office),
                secondText = stringResource(id = R.string.signin_placeholder),
            )
        }
    }
}
