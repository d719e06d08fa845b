/*
 * Lets a web page follow the app's dark theme: with dark mode on, the WebView renders the page
 * darkened; off, as served (the same switch the about screen makes for its page).
 */
package com

import android.os.Build
import android.webkit.WebSettings

object DarkModeHelper {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun setDarkMode(isDarkMode: Boolean, settings: WebSettings) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            settings.isAlgorithmicDarkeningAllowed = isDarkMode
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            settings.forceDark = if (isDarkMode) WebSettings.FORCE_DARK_ON else WebSettings.FORCE_DARK_OFF
        }
    }
}
