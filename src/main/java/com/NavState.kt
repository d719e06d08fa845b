package com

import android.content.Context
import android.text.Spanned
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import ru.belrolia.reader4.util.AppUtils
import ru.ria.ria.R

/** The "about" block of the settings hub: app version, device id and the copyright note. */
interface NavState {
    val versionText: String
    val appIdText: String
    val infoText: Spanned
}

@Composable
fun rememberSettingsAboutViewModel(): NavState {
    val context = LocalContext.current
    return remember(context) { AppAboutInfo(context) }
}

/** The about texts as the older about screen (FragmentSettingsAbout) shows them. */
class AppAboutInfo(context: Context) : NavState {
    override val versionText: String = AppUtils.getAppVersionLabel(context)
    override val appIdText: String = AppUtils.getDeviceId().orEmpty()
    override val infoText: Spanned = AppUtils.htmlToSpanned(context.getString(R.string.infotext))
}
