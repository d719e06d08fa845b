package com

import android.text.Spanned
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext

/** The "about" block of the settings hub (AboutInfo): app version, app id and the copyright note. */
interface NavState {
    val versionText: String
    val appIdText: String
    val infoText: Spanned
}

@Composable
fun rememberSettingsAboutViewModel(): NavState {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    return remember(context) { AboutInfo(scope, context) }
}
